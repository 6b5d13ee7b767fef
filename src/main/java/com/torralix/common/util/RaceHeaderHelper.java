package com.torralix.common.util;

import com.torralix.common.dto.raceclass.RaceClassDTO;

import java.util.Map;

/**
 * This is a helper class that contains some common methods to be called by more
 * than one interface.
 *
 */
public class RaceHeaderHelper {
  /**
   * Builds a race header for the document renderers for all the raw text race class descriptions
   * if trailer cinfo is present and the header is less than 73 characters the trailer info is concatenated to
   * make the header more informative as it is printed on multiple line raw text files. first priority is header then
   * purse and all other info.
   * <p/>
   * If no trailer info and the header less than 77 characters the purse and other info is concatenated to
   * make the header more informative as it is printed on multiple line raw text files. first priority is header then
   * purse and all other info.
   *
   * @param header
   * @param trailer
   * @param raceTypeDesc
   * @param claimPriceTxt
   * @param purse
   * @param distIn1000s
   * @param distSurface
   * @param ageRestriction
   * @param maleSexRestriction
   * @param femaleSexRestriction
   * @param conditions
   * @param ageRestrOperator
   * @param restrictionFlag
   * @param maleSexRestrOperator
   * @param femSexRestrOperator
   * @param restrictedToOwner
   * @param aliases
   * @return the race header
   */
  public static String buildRaceHeader(String header, String trailer, String raceTypeDesc, String claimPriceTxt, double purse, double distIn1000s, double distSurface, double ageRestriction, double maleSexRestriction, double femaleSexRestriction, String conditions, String ageRestrOperator, String restrictionFlag, String maleSexRestrOperator, String femSexRestrOperator, boolean restrictedToOwner, Map<String, String> aliases) {
    // "&" is escaped before non-ASCII characters become "&#...;" references. In the reverse order,
    // the ampersands of those references would themselves be escaped. conditions must not be null,
    // because replaceAll runs before encodeSpecial's null check.
    String raceclass = new RaceClassDTO(raceTypeDesc, claimPriceTxt, purse, 0.0, 0.0, 0.0, maleSexRestriction, femaleSexRestriction,
      encodeSpecial(conditions.replaceAll("&", "&amp;")), ageRestrOperator, "N", maleSexRestrOperator, femSexRestrOperator, true, aliases).getRaceClass();
    if (trailer.length() > 0) {
      // The 2 counts the ". " separator, and the trailer's own length is not counted. Example: a
      // 40-character header and a 32-character race class total 74. With a trailer that gives
      // header plus ". " plus raceclass, dropping the trailer. At a total above 77 only the bare
      // header is returned.
      if ((header.length() + raceclass.length() + 2) > 73) {
        if ((header.length() + raceclass.length() + 2) > 77) {
          return header;
        } else {
          return header + ". " + raceclass;
        }
      } else {
        return header + ". " + raceclass + " " + trailer;
      }
    } else if ((header.length() + raceclass.length() + 2) > 77) {
      return header + ".";
    } else {
      return header + ". " + raceclass;
    }
  }

  /**
   * This encodes the raw string for any possible alpha numeric chars. if the
   * char is less than 0x80 it is allowed to pass into the output xml buffer
   * otherwise the char is converted to a numeric character reference
   *
   * @param text
   * @return the encoded text
   */
  private static String encodeSpecial(String text) {
    if (text == null) {
      return "";
    }

    StringBuffer ret = new StringBuffer();
    char[] chars = new char[text.length()];
    text.getChars(0, chars.length, chars, 0);
    for (int i = 0; i < chars.length; ++i) {
      // char is out of ascii range
      if (chars[i] > 127) {
        ret.append("&#" + (int) chars[i] + ";");
      } else if (chars[i] == 0 || chars[i] == 1 || chars[i] == 7) {//remove invalid ascii chars 0, 1, 7
        continue;
      } else {
        ret.append(chars[i]);
      }
    }
    return ret.toString();
  }
}

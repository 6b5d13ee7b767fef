/*
 * Holds one race's money amounts, claim prices, type and condition codes, and turns them into a
 * short race-class label in getRaceClass. getRaceClass first normalizes raceType and conditions
 * through the alias map and the getConditionCode table, then picks a purse and a claim price. It
 * builds the label in a branch chosen by race type, appends the cleaned conditions, and lets a
 * stakes name or an SOC type replace the whole label. It writes raceType, conditions and purse
 * back into the instance as it goes, so a second call can return a different label. The private
 * static helpers do null-tolerant trimming, literal string replacement with a hand-written
 * fallback, and capitalization.
 */
package com.torralix.common.dto.raceclass;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * Mutable bean in which getRaceClass and toString are the only public methods that do more than
 * get or set a field.
 */
public class RaceClassDTO {
	
	/**
	 * Compared to "QH" in getRaceClass, once case-insensitively in the STR branch and once
	 * exactly; it must be non-null, because the exact test runs on every call.
	 */
	private String breedType;
	/**
	 * Type code compared against values such as ALW, MSW, CLM, AOC, STR, SHP and SOC; getRaceClass
	 * trims it and rewrites TRL to ALW in place.
	 */
	private String raceType;
	/**
	 * For ALW and MSW, getRaceClass overwrites this with a net amount, so getPurse afterwards
	 * returns the adjusted value.
	 */
	private double purse;
	/**
	 * Subtracted from purse or from availableMoney when getRaceClass computes a net purse or a
	 * stakes amount.
	 */
	private double revertsMoney;
	/**
	 * Used instead of purse when RTFlag is false.
	 */
	private double availableMoney;
	/**
	 * A nonzero value takes priority over maxClaimPrice for the displayed claim price, except for
	 * CLM, AOC and OCL when RTFlag is set.
	 */
	private double individualClaimPrice;
	/**
	 * A nonzero value makes the race count as claiming (SHP excepted) and is the upper bound of a
	 * printed claim range.
	 */
	private double maxClaimPrice;
	/**
	 * Lower bound of a claim range; a range is printed only when this is nonzero and differs from
	 * maxClaimPrice.
	 */
	private double minClaimPrice;
	/**
	 * Any non-blank value replaces the built label; it must be non-null, because it is trimmed on
	 * every call.
	 */
	private String stakesName;
	/**
	 * Only USA and CAN keep their conditions in the label; it must be non-null.
	 */
	private String country;
	/**
	 * Compared to "Y" to choose the c- forms of the claiming and optional-claiming labels.
	 */
	private String claimedFlag;
	/**
	 * Raw condition text; getRaceClass replaces it with an alias, a short code, or an empty string
	 * and leaves that result here.
	 */
	private String conditions;
	/**
	 * A non-blank value turns a stakes label into the name followed by -G and the trimmed grade.
	 */
	private String grade;
	/**
	 * Switches which money amounts feed the purse, the claim price and the stakes amount in
	 * getRaceClass.
	 */
	private boolean RTFlag;
	/**
	 * Looked up with the conditions text after all spaces are removed; getRaceClass calls
	 * containsKey on it on every call, so it must be set.
	 */
	private Map<String,String> condAlias;
	
	/**
	 * Leaves every reference field null, so breedType, country, stakesName and condAlias must be
	 * set before getRaceClass, along with the others its chosen branch reads.
	 */
	public RaceClassDTO(){}
	
	/**
	 * Stores the given map reference itself, so later changes to the caller's map show through
	 * condAlias.
	 */
	public RaceClassDTO(String breedType, String raceType, double purse,
			double revertsMoney, double availableMoney,
			double individualClaimPrice, double maxClaimPrice,
			double minClaimPrice, String stakesName, String country,
			String claimedFlag, String conditions, String grade,boolean RTFlag,Map<String,String> condAlias) {
		
		this.breedType = breedType;
		this.raceType = raceType;
		this.purse = purse;
		this.revertsMoney = revertsMoney;
		this.availableMoney = availableMoney;
		this.individualClaimPrice = individualClaimPrice;
		this.maxClaimPrice = maxClaimPrice;
		this.minClaimPrice = minClaimPrice;
		this.stakesName = stakesName;
		this.country = country;
		this.claimedFlag = claimedFlag;
		this.conditions = conditions;
		this.grade = grade;
		this.RTFlag = RTFlag;
		this.condAlias=condAlias;
	}

	public String getBreedType() {
		return breedType;
	}

	public void setBreedType(String breedType) {
		this.breedType = breedType;
	}

	public String getRaceType() {
		return raceType;
	}

	public void setRaceType(String raceType) {
		this.raceType = raceType;
	}

	public double getPurse() {
		return purse;
	}

	public void setPurse(double purse) {
		this.purse = purse;
	}

	public double getRevertsMoney() {
		return revertsMoney;
	}

	public void setRevertsMoney(double revertsMoney) {
		this.revertsMoney = revertsMoney;
	}

	public double getAvailableMoney() {
		return availableMoney;
	}

	public void setAvailableMoney(double availableMoney) {
		this.availableMoney = availableMoney;
	}

	public double getIndividualClaimPrice() {
		return individualClaimPrice;
	}

	public void setIndividualClaimPrice(double individualClaimPrice) {
		this.individualClaimPrice = individualClaimPrice;
	}

	public double getMaxClaimPrice() {
		return maxClaimPrice;
	}

	public void setMaxClaimPrice(double maxClaimPrice) {
		this.maxClaimPrice = maxClaimPrice;
	}

	public double getMinClaimPrice() {
		return minClaimPrice;
	}

	public void setMinClaimPrice(double minClaimPrice) {
		this.minClaimPrice = minClaimPrice;
	}

	public String getStakesName() {
		return stakesName;
	}

	public void setStakesName(String stakesName) {
		this.stakesName = stakesName;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getClaimedFlag() {
		return claimedFlag;
	}

	public void setClaimedFlag(String claimedFlag) {
		this.claimedFlag = claimedFlag;
	}

	public String getConditions() {
		return conditions;
	}

	public void setConditions(String conditions) {
		this.conditions = conditions;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public boolean isRTFlag() {
		return RTFlag;
	}

	public void setRTFlag(boolean RTFlag) {
		this.RTFlag = RTFlag;
	}

	public Map<String, String> getCondAlias() {
		return condAlias;
	}

	public void setCondAlias(Map<String, String> condAlias) {
		this.condAlias = condAlias;
	}

	/**
	 * Lists every field, with condAlias printed by the map's own toString; the output keeps a
	 * trailing comma and space before the closing bracket.
	 */
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("RaceClassDTO [");
		builder.append("breedType=").append(breedType).append(", ");
		builder.append("raceType=").append(raceType).append(", ");
		builder.append("purse=").append(purse).append(", ");
		builder.append("revertsMoney=").append(revertsMoney).append(", ");
		builder.append("availableMoney=").append(availableMoney).append(", ");
		builder.append("individualClaimPrice=").append(individualClaimPrice).append(", ");
		builder.append("maxClaimPrice=").append(maxClaimPrice).append(", ");
		builder.append("minClaimPrice=").append(minClaimPrice).append(", ");
		builder.append("stakesName=").append(stakesName).append(", ");
		builder.append("country=").append(country).append(", ");
		builder.append("claimedFlag=").append(claimedFlag).append(", ");
		builder.append("conditions=").append(conditions).append(", ");
		builder.append("grade=").append(grade).append(", ");
		builder.append("RTFlag=").append(RTFlag).append(", ");
		builder.append("condAlias=").append(condAlias).append(", ");
		builder.append("]");
		return builder.toString();
	}
	/**
	 * Builds the label in stages: normalize raceType and conditions, choose purse and claim price,
	 * format by race type, clean and append conditions, then let a stakes name and finally SOC
	 * override the result.
	 */
	public String getRaceClass()
	{
		String rc = "";
		String num = "";
		String qualifier = "";
		// Stays 0 when both the individual and the max claim price are 0.
		double claimPrice=0;
		// Pattern ###0 prints whole numbers with no grouping separator and no decimals, so 12500.0
		// becomes "12500"; a fraction is rounded, half-even by default.
		DecimalFormat myFormatter = new DecimalFormat();
		myFormatter.applyPattern("###0");
		
		// Marks claiming races; only the literals "Y" and "N" are ever assigned, which the == test
		// further down relies on.
		String clm="N";
		if (this.maxClaimPrice!=0 && !this.raceType.toUpperCase().trim().equals("SHP"))
			clm="Y";
		
		// Key for condAlias: conditions with every space removed, or "" when conditions is null,
		// because replace returns "" for null input. It is computed once and reused below even
		// after conditions changes.
		String condLower=replace(this.conditions," ","",true);
		if (this.condAlias.containsKey(condLower ))
			this.conditions=this.condAlias.get(condLower );
		
		// After this, raceType is trimmed, with null becoming "", but keeps its case, so the exact
		// tests below expect upper-case codes.
		this.raceType=tjcTrim(this.raceType);
		if(this.raceType .equals("TRL"))
			this.raceType="ALW";
		// Net purse for ALW and MSW is purse minus revertsMoney with RTFlag set, otherwise
		// availableMoney minus revertsMoney; available 50000 and reverts 10000 without RTFlag give
		// 40000. Because purse is overwritten, a second call with RTFlag set subtracts
		// revertsMoney again.
		if( this.raceType.equals("ALW") || this.raceType.equals("MSW"))
		{
			if(this.RTFlag)
				this.purse=this.purse-this.revertsMoney;
			else
				this.purse=this.availableMoney-this.revertsMoney;	
		}
		// Only claiming races and ALW get a condition code. Empty conditions become "NC" for ALW
		// or AOC, a bare "C" becomes "B" for CLM only, an alias match wins over the table, and
		// anything else goes through getConditionCode.
		if (clm=="Y" || this.raceType.equals("ALW"))
		{
			
			conditions=replace(conditions, " ", "",true);
			if (conditions.equals("") && ( this.raceType.equals("ALW") || this.raceType.equals("AOC")))
				conditions="NC";
			else if(this.conditions.equals("C"))
			{
				if(this.raceType.equals("CLM"))
					this.conditions="B";
				else
					this.conditions=this.conditions;
				
			} else if (this.condAlias.containsKey (condLower ))
				this.conditions=this.condAlias.get(condLower );
			else 
				this.conditions=getConditionCode(this.conditions);	 	
		}
		// A nonzero individual price is used unless the type is CLM, AOC or OCL with RTFlag set,
		// which takes maxClaimPrice instead; with no individual price, maxClaimPrice is used if
		// nonzero, else 0.
		if(this.individualClaimPrice!=0)
		{
			if( (tjcTrim(this.raceType).equals("CLM") || tjcTrim(this.raceType).equals("AOC")||tjcTrim(this.raceType).equals("OCL"))   && this.RTFlag==true)
				claimPrice=this.maxClaimPrice;
			else
				claimPrice=this.individualClaimPrice;
		}
		else if(this.maxClaimPrice!=0)
			claimPrice=this.maxClaimPrice;			
		
		// STR never takes the claiming branch and always shows maxClaimPrice, or 0 when it is
		// absent.
		if(this.raceType.toUpperCase().trim().equals("STR"))
		{
			clm = "N";
			if(this.maxClaimPrice!=0)
				claimPrice = this.maxClaimPrice;			
			else
				claimPrice = 0;
		}

		// With simpleMizzle true, properCase returns the type with only its first letter
		// capitalized, e.g. "MCL" becomes "Mcl", which the "Msw", "Mcl" and "Clm" tests below rely
		// on.
		rc = properCase(this.raceType,true);

		
		if( (rc.equals("Msw") || rc.equals("Msw ") ) )
		{
			if (rc.equals("Msw") || rc.equals("Msw "))
			{
				// Net purse in whole thousands, truncated: purse 42500 gives "Md Sp Wt 42k".
				rc = "Md Sp Wt " +  new Double(this.purse/1000).intValue() + "k";

			}

		}

		else if(clm.equals("Y") && !this.raceType.equals("AOC") && !this.raceType.equals("Ocl") && !this.raceType.equals("OCL") ){

			// Claiming branch for every clm race outside the optional-claiming types; a maiden
			// claimer is shortened to "Md".
			if (rc.equals("Mcl") || rc.equals("Mcl "))
				rc = "Md";

			// Range form, used only when a distinct nonzero minimum exists.
			if ((this.minClaimPrice != 0) && (this.minClaimPrice != this.maxClaimPrice))
			{
				String temp1;
				String temp2;

				temp1 = "";

				// Thousands show a decimal only when they are not whole: 12500 gives "12.5", 12000
				// gives "12".
				if (((this.maxClaimPrice/1000)%1) > 0)
					temp1 = String.valueOf(this.maxClaimPrice/1000);
				else
					temp1 = myFormatter.format(this.maxClaimPrice/1000);


				if (((this.minClaimPrice/1000)%1) > 0)
					temp2 = String.valueOf(this.minClaimPrice/1000);
				else
					temp2 = myFormatter.format(this.minClaimPrice/1000);


				// Claimed gives e.g. "Clm c-(12.5-10)"; otherwise Md and Clm show the claim price,
				// e.g. "Clm 12500(12.5-10)", and other types show the purse.
				if (this.claimedFlag.equals("Y"))
					rc = rc + " c-(" + temp1 + "-" + temp2 + ")";
				else
				{
					//If the race is clm or maiden Claimer, pick claiming price instead of purse
					if(rc.equals("Md") || rc.equals("Clm"))
						rc = rc + " " + myFormatter.format(claimPrice) + "(" + temp1 + "-" + temp2 + ")";
					else
						rc = rc + " " + myFormatter.format(this.purse) + "(" + temp1 + "-" + temp2 + ")";
				}
			}

			else if (this.claimedFlag.equals("Y"))
			{
				// Single-price forms are "Clm c-12500" when claimed and "Clm 12500" otherwise.
				rc = rc + " c-" + myFormatter.format(claimPrice);
			}
			else
			{
				rc = rc + " " + myFormatter.format(claimPrice);
			}

			// A MOC race with no individual price, not claimed and RTFlag unset gets an "N"
			// suffix, e.g. "Moc 20000N".
			if (this.individualClaimPrice == 0 && !this.claimedFlag.equals("Y") && this.RTFlag ==false && this.raceType.equals("MOC")){
				rc = rc + "N";
			}
		}
		else if(this.raceType.toUpperCase().trim().equals("STR"))
		{
			// STR shows the claim price as "Alw 25000s", or "Alw ---s" when it is 0; a QH breed
			// gets "Str 25000" instead, though an exact "QH" breed is relabeled "Trial" further
			// down.
			rc = "";
			if (claimPrice==0)
				rc = "Alw ---s";
			else
				rc = "Alw " + myFormatter.format(claimPrice) +"s";
			
			if (this.breedType.toUpperCase().trim().equals("QH"))
			{
				if (claimPrice==0)
					rc = "Str ---";
				else
					rc = "Str " + myFormatter.format(claimPrice) ;
			}
			
		}
		else if(this.raceType .equals("AOC") || this.raceType .equals("Ocl")  ||this.raceType.equals("OCL"))
		{
			// Claim price in truncated thousands plus the conditions: 25000 with conditions N1X
			// gives "25k/N1X", while empty conditions leave "25k " with a trailing space.
			int iTemp = new Double (claimPrice/1000).intValue();
			String temp1 = iTemp + "k";
			String cond = "";
			if (conditions.equals(""))
				cond = temp1 + " ";
			else
				cond = temp1 + "/" + conditions;

			// Adds a -N suffix when there is no individual price, the race is not claimed and
			// RTFlag is unset, e.g. "OC 25k/N1X -N". Adds a c- prefix when an individual price
			// exists, the race is claimed and RTFlag is unset. Otherwise the label is plain.
			if(this.individualClaimPrice == 0 && !this.claimedFlag.equals("Y") && this.RTFlag ==false)
			{
				rc = "OC " + cond + " -N";

			}
			else if(this.individualClaimPrice != 0 && this.claimedFlag.equals("Y")&& this.RTFlag ==false)
			{
				rc = "OC c-" + cond;

			}
			else
			{
				rc = "OC " + cond;
			}

			// Cleared because the conditions already sit inside the label and must not be appended
			// again below.
			conditions = "";

		}
		else if(this.raceType.toUpperCase().trim().equals("SHP"))   // if maximum claiming price = 0, use "---" so data is never blank
		{
			// A positive max claim price of 5000 gives "Hcp 5000s".
			if(this.maxClaimPrice>0)
				rc = "Hcp " + myFormatter.format(this.maxClaimPrice) + "s";
			else
				rc = "Hcp " + "---" + "s";
		}
		else
		{
			// Every other type shows its purse, e.g. "Alw 40000", or "---" when the purse is 0.
			if(this.purse==0)
			{
				rc = rc + " ---";
			}

			else
				rc = rc + " " + myFormatter.format(this.purse);
		}

		if (conditions==null)
			conditions="";
		// One replace pass over non-overlapping matches only halves a run of spaces (four become
		// two), so it repeats until no double space remains. The next two lines run once after the
		// loop despite their indentation, dropping every space and every upper-case W.
		while(conditions.indexOf("  ")!=-1)
			conditions=replace(conditions,"  "," ", true);
			conditions=replace(conditions," ","", true);
			conditions=replace(conditions,"W","", true);

		// Only a lower-case "c" is expanded; the "C" code from getConditionCode stays as it is.
		if(conditions.equals("c"))
			conditions="cnd";
		
		// conditions are only shown for USA and CAN races
		if(!country.equals("USA") && !country.equals("CAN"))
			conditions="";
		
		// Conditions are joined with no separator, so "Alw 40000" plus "N1X" gives "Alw 40000N1X";
		// STR labels never get them.
		if(!this.raceType.toUpperCase().trim().equals("STR"))
			rc = rc + conditions;
		
		//qh print trial for race type STR and breed QH
		if(this.breedType.equals("QH"))
		{
			// Exact matches here, unlike the case-insensitive QH test in the STR branch.
			if(this.raceType .equals("STR"))
				rc = "Trial";
		}

		// A non-blank stakes name throws away everything built so far.
		if (this.stakesName.trim().equals("") == false)
		{
			//If a grade is present, append gradeid
			if(this.grade.trim().length()>0)
			{
				// For a name made only of letters, digits, _, & and / that ends in optional G's
				// and one digit 1 to 3, the last two characters are dropped before the grade is
				// added. "DerbyG1" with grade "1" gives "Derby-G1"; names with spaces take the
				// else and keep their full text.
				if( this.stakesName.matches("[a-zA-Z_&/0-9]+[G]*[1-3]{1}"))
				{
					rc = this.stakesName.substring(0,(this.stakesName.length()-2)) + "-G" + tjcTrim(this.grade);  // replaces the original race class
				}
				else
				{
					rc = this.stakesName + "-G" + tjcTrim(this.grade);  // replaces the original race class
				}
			}
			//Otherwise append purse value at the end
			else
			{
				if(this.RTFlag==false)
				{

					// Truncated thousands joined to the name: availableMoney minus revertsMoney
					// without RTFlag; with RTFlag, purse for ALW and MSW (already net from above)
					// or purse minus revertsMoney otherwise. 100000 and 25000 without RTFlag give
					// "75k".
					num=new Double((this.availableMoney-this.revertsMoney) /1000).intValue() + "k";
				}
				else if(this.raceType.equals("ALW") || this.raceType.equals("MSW"))
					num=new Double(this.purse /1000).intValue() + "k";
				else
					num=new Double((this.purse-this.revertsMoney) /1000).intValue() + "k";

				rc = this.stakesName + num;  // replaces the original race class
			}
		}
		if (this.raceType.toUpperCase().trim().equals("SOC"))
		{
			// SOC is checked last, so it overrides even a stakes label: max 50000 and min 25000
			// give "OC50k/SAL25k", while a zero or larger minimum gives "OC50k/SAL".
			if (this.minClaimPrice>0 && this.minClaimPrice<=this.maxClaimPrice)
				rc = "OC" + (new Double(this.maxClaimPrice/1000).intValue()) + "k/SAL"+ (new Double(this.minClaimPrice/1000).intValue()) + "k";
			else
				rc = "OC" + (new Double(this.maxClaimPrice/1000).intValue()) + "k/SAL";
		}

		return rc;
	}
	
	//======================================================================================================
	//
	//	String Replace
	//
	private static String replace(String inStr, String find, String replace, boolean replaceAll) 
	{
		// Returns "" when inStr, find or replace is null or find is empty, which is how null
		// conditions become "" in getRaceClass. \Q...\E makes find a literal pattern, but the
		// replacement still follows replaceAll's rules, where $ and \ are special; callers here
		// pass only "" or " ".
		if (inStr == null || find == null || find.length() == 0 || replace == null) return "";
		try 
		{
			// Any exception from the regex path falls back to replaceLegacy, which does the same
			// literal replacement by hand.
			if (replaceAll) return inStr.replaceAll("\\Q" + find + "\\E", replace);
			else return inStr.replaceFirst("\\Q" + find + "\\E", replace);
		}	//	on java runtime error use alternate string replace function:
		catch (Exception e) { return replaceLegacy(inStr, find, replace, replaceAll); }

	} //replace
	
	
	//	String Return Value
	//======================================================================================================
	private static String tjcTrim(String in)
	{
		// A null input throws inside the try and leaves the "" default, so this never returns
		// null.
		String sReturn = "";
		try { sReturn = in.trim(); } catch (Exception e) { }
		return sReturn;
	} //tjcTrim
	
	/**
	 * Same contract as replace, but without regex: a window the length of find is compared at each
	 * index and the buffer is edited in place.
	 */
	private static String replaceLegacy(String inStr, String find, String replace, boolean replaceAll) 
	{
		////	If inputs are invalid, return.	empty string
		if (inStr == null || find == null || find.length() == 0 || replace == null) return "";
		//	local buffer  
		StringBuffer buf = new StringBuffer(inStr);
		//  search the string using sliding window technique  
		int inStrIndex = 0;
		// Runs while a full-length window still fits in the current, possibly shortened, buffer.
		while (inStrIndex+find.length()<=buf.length()) 
		{
			if (buf.substring(inStrIndex,inStrIndex+find.length()).equals(find)) 
			{
				// Jumping past the inserted text keeps it from being matched again, so replacing
				// two spaces with one in a run of four leaves two, as the regex path does.
				buf.replace(inStrIndex,inStrIndex+find.length(),replace);
				//  If replaceAll was not set, we are done.  
				if (!replaceAll) break;
				//  Otherwise, skip past the replacement string and keep looking.  
				inStrIndex+=replace.length();
				continue;
			}
			inStrIndex++;  
		}
		return buf.toString();
	} //replace java compliant
	
	//======================================================================================================
	
	//	String Mapping
	//
	private static String getConditionCode(String conditions)  //getCondCode
	{
		// Groups are tested top to bottom and the first group listing the input wins, so a code
		// listed twice, such as "NW1", gets the earlier result. In the L group, "NW3L" and "W3L"
		// give "N3L" from the digit before the trailing L, and "NW3" gives "N3L" from its last
		// digit.
		if
		( (conditions.equals("NW1$RT6MX")          || conditions.equals("NW1$RT9MX")          || conditions.equals("NW1$RTY+")         ||
		conditions.equals("NW1$RTY+X")         || conditions.equals("NW1$RTYX")           || conditions.equals("NW1$RY+X")         ||
		conditions.equals("NW1$RYX")           || conditions.equals("NW1$S3M")            || conditions.equals("NW1$S6M")          ||
		conditions.equals("NW1$S9M")           || conditions.equals("NW1$SR6M")           || conditions.equals("NW1$SR9M")         ||
		conditions.equals("NW1$SRL")           || conditions.equals("NW1$SRTY+")          || conditions.equals("NW1$SX")           ||
		conditions.equals("NW1$SY")            || conditions.equals("NW1$SY+")            || conditions.equals("NW1$T")            ||
		conditions.equals("NW1$T3MX")          || conditions.equals("NW1$T6MX")           || conditions.equals("NW1$T9MX")         ||
		conditions.equals("NW1$TX")            || conditions.equals("NW1$TY+X")           || conditions.equals("NW1$TYX")          ||
		conditions.equals("NW1B3M")            || conditions.equals("NW1B3MX")            || conditions.equals("NW1B6M")           ||
		conditions.equals("NW1B6MX")           || conditions.equals("NW1BLX")             || conditions.equals("NW1BR9MX")         ||
		conditions.equals("NW1BRX")            || conditions.equals("NW1BTX")             || conditions.equals("NW1RLX")           ||
		conditions.equals("NW1RT6M")           || conditions.equals("NW1RT6MX")           || conditions.equals("NW1RT9MX")         ||
		conditions.equals("NW1RTX")            || conditions.equals("NW1RTY+X")           || conditions.equals("NW1RTYX")          ||
		conditions.equals("NW1RYX")            || conditions.equals("NW1S3M")             || conditions.equals("NW1S6M")           ||
		conditions.equals("NW1S6MX")           || conditions.equals("NW1S9M")             || conditions.equals("NW1SR")            ||
		conditions.equals("NW1SR9M")           || conditions.equals("NW1SRY+")            || conditions.equals("NW1ST")            ||
		conditions.equals("NW1ST6M")           || conditions.equals("NW1ST9M")            || conditions.equals("NW1STL")           ||
		conditions.equals("NW1STY+")           || conditions.equals("NW1SY")              || conditions.equals("NW1SY+")           ||
		conditions.equals("NW1T3M")            ||  conditions.equals("NW1T3MX")            || conditions.equals("NW1T6M")         ||
		conditions.equals("NW1T6MX")           ||  conditions.equals("NW1T9M")             || conditions.equals("NW1T9MX")          ||
		conditions.equals("NW1TLX")            ||  conditions.equals("NW1TX")              || conditions.equals("NW1TYX")           ||
		conditions.equals("NW1TY+")            ||  conditions.equals("NW1TY+X")            || conditions.equals("NW2$B3MX")         ||
		conditions.equals("NW2$R3MX")          ||  conditions.equals("NW2$R6MX")           || conditions.equals("NW2$R9MX")         ||
		conditions.equals("NW2$RT3MX")         ||  conditions.equals("NW2$RT6M")           || conditions.equals("NW2$RT6MX")        ||
		conditions.equals("NW2$RT9M")          ||  conditions.equals("NW2$RT9MX")          || conditions.equals("NW2$RTL")          ||
		conditions.equals("NW2$RTX")           ||  conditions.equals("NW2$RTY")            || conditions.equals("NW2$RTY+X")        ||  
		conditions.equals("NW2$RTYX")          ||  conditions.equals("NW2$RX")             || conditions.equals("NW2$RY+X")         ||
		conditions.equals("NW2$RYX")           ||  conditions.equals("NW2$T6MX")           || conditions.equals("NW2$T9MX")         ||
		conditions.equals("NW2$TL")            ||  conditions.equals("NW2$TX")             || conditions.equals("NW2$TY")           ||
		conditions.equals("NW2$TY+X")          ||  conditions.equals("NW2$TYX")            || conditions.equals("NW2B3M")           ||
		conditions.equals("NW2B3MX")           ||  conditions.equals("NW2B6M")             || conditions.equals("NW2B6MX")          ||
		conditions.equals("NW2B9M")            ||  conditions.equals("NW2B9MX")            || conditions.equals("NW2BLX")           ||
		conditions.equals("NW2BY+")            ||  conditions.equals("NW2RT6MX")           || conditions.equals("NW2RTLX")          ||
		conditions.equals("NW2RTY+X")          ||  conditions.equals("NW2RTYX")            || conditions.equals("NW2RX")            ||
		conditions.equals("NW2RY+X")           ||  conditions.equals("NW2RYX")             || conditions.equals("NW2SLX")           ||
		conditions.equals("NW2T3MX")           ||  conditions.equals("NW2T6MX")            || conditions.equals("NW2T9MX")          ||
		conditions.equals("NW2TX")             ||  conditions.equals("NW2TY+X")            || conditions.equals("NW2TYX")           ||
		conditions.equals("NW3$R3MX")          ||  conditions.equals("NW3$R6MX")           || conditions.equals("NW3$R9MX")         ||
		conditions.equals("NW3$RT6MX")         ||  conditions.equals("NW3$RT9MX")          || conditions.equals("NW3$RTY+X")        ||
		conditions.equals("NW3$RTYX")          ||  conditions.equals("NW3$RY+X")           || conditions.equals("NW3$RYX")          ||
		conditions.equals("NW3$TY+X")          ||  conditions.equals("NW3$TYX")            || conditions.equals("NW3B9M")           ||
		conditions.equals("NW3BY+")            ||  conditions.equals("NW3RTY+X")           || conditions.equals("NW3RY+X")          ||
		conditions.equals("NW3RYX")            ||  conditions.equals("NWS9M")              || conditions.equals("NWSR") ) )
		{
			// This group and the length fallback at the end share the result "C".
			return "C";  
		} 
		else if
		( (conditions.equals("NW$R3M")             || conditions.equals("NW$R6MX")            || conditions.equals("NW1$R3M")          ||
		conditions.equals("NW1$R3MX")          || conditions.equals("NW1$R6M")            || conditions.equals("NW1$R6MX")         ||
		conditions.equals("NW1$R9M")           || conditions.equals("NW1$R9MX")           || conditions.equals("NW1$RL")           ||
		conditions.equals("NW1$RX")            || conditions.equals("NW1$RY")             || conditions.equals("NW1$RY+")          ||
		conditions.equals("NW2$R")             || conditions.equals("NW2$R3M")            || conditions.equals("NW2$R6M")          ||
		conditions.equals("NW2$R9M")           || conditions.equals("NW2$RL")             || conditions.equals("NW2$RY+")          ||
		conditions.equals("NW3$R3M")           || conditions.equals("NW3$R6M")            || conditions.equals("NW3$R9M")   ) )
		{
			return "N$MY";  
		} 
		else if
		( (conditions.equals("3$X")                || conditions.equals("NW$9MX")             || conditions.equals("NW$LX")            ||
		conditions.equals("NW$X")              || conditions.equals("NW1$")               || conditions.equals("NW1$3M")           ||
		conditions.equals("NW1$3MX")           || conditions.equals("NW1$6M")             || conditions.equals("NW1$6MX")          ||
		conditions.equals("NW1$9M")            || conditions.equals("NW1$9MX")            || conditions.equals("NW1$L")            ||
		conditions.equals("NW1$LX")            || conditions.equals("NW1$X")              || conditions.equals("NW1$Y")            ||
		conditions.equals("NW1$Y+")            || conditions.equals("NW1$Y+X")            || conditions.equals("NW1$YX")           ||
		conditions.equals("NW2$")              || conditions.equals("NW2$3M")             || conditions.equals("NW2$3MX")          ||
		conditions.equals("NW2$6M")            || conditions.equals("NW2$6MX")            || conditions.equals("NW2$9M")           ||
		conditions.equals("NW2$9MX")           || conditions.equals("NW2$L")              || conditions.equals("NW2$LX")           ||
		conditions.equals("NW2$X")             || conditions.equals("NW2$Y")              || conditions.equals("NW2$Y+")           ||
		conditions.equals("NW2$Y+X")           || conditions.equals("NW2$YX")             || conditions.equals("NW3$")             ||
		conditions.equals("NW3$3M")            || conditions.equals("NW3$3MX")            || conditions.equals("NW3$6M")           ||
		conditions.equals("NW3$9M")            || conditions.equals("NW3$6MX")            || conditions.equals("NW3$9MX")          ||
		conditions.equals("NW3$L")             || conditions.equals("NW3$LX")             || conditions.equals("NW3$X")            ||
		conditions.equals("NW3$Y+X")           || conditions.equals("NW3$YX")             || conditions.equals("NW4$3MX")          ||
		conditions.equals("NW4$LX")             || conditions.equals("NW4$X") ) )
		{
			return "N$Y";  
		} 
		else if
		( (conditions.equals("NW1")               || conditions.equals("NW1L")               || conditions.equals("W1L")              ||
		conditions.equals("NW2")               || conditions.equals("NW2L")               || conditions.equals("W2L")              ||
		conditions.equals("NW3")               || conditions.equals("NW3L")               || conditions.equals("W3L")              ||
		conditions.equals("NW4")               || conditions.equals("NW4L")               || conditions.equals("W4L")              ||
		conditions.equals("NW5")               || conditions.equals("NW5L")               || conditions.equals("W5L")  ) )
		{
			// the digit sits just before a trailing "L"
			if(conditions.substring(conditions.length()-1).equals("L"))
				return "N" + conditions.substring(conditions.length()-2, conditions.length()-1) + "L";
			else
				return "N"  + conditions.substring((conditions.length()-1)) + "L";
		} 
		else if
		( (conditions.equals("NW1R3M")            || conditions.equals("NW1R3MX")            || conditions.equals("NW1R6M")            ||
		conditions.equals("NW1R6MX")           || conditions.equals("NW1R9M")             || conditions.equals("NW1R9MX")           ||
		conditions.equals("NW1RL")             || conditions.equals("NW1RX")              || conditions.equals("NW1RY")             ||
		conditions.equals("NW1RY+")            || conditions.equals("NW1RY+X")            || conditions.equals("NWR3MX")            ||
		conditions.equals("W1RY+")                                                                                                 ))
		{
			// The groups below turn the digit after NW or W into N, that digit and a class letter;
			// an input with no digit there, such as "NWR3MX", falls in the 1 group.
			return "N1M"  ;
		} 
		else if
		( (conditions.equals("NW2R3M")            || conditions.equals("NW2R3MX")            || conditions.equals("NW2R6M")            ||
		conditions.equals("NW2R6MX")           || conditions.equals("NW2R9M")             || conditions.equals("NW2R9MX")           ||
		conditions.equals("NW2RL")             || conditions.equals("NW2RX")              || conditions.equals("NW2RY")             ||
		conditions.equals("NW2RY+")            || conditions.equals("NW2RY+X")            || conditions.equals("W2RY+") ) )
		{
			return "N2M"  ;
		} 
		else if
		( (conditions.equals("NW3R3M")            || conditions.equals("NW3R3MX")            || conditions.equals("NW3R6M")            ||
		conditions.equals("NW3R6MX")           || conditions.equals("NW3R9M")             || conditions.equals("NW3R9MX")           ||
		conditions.equals("NW3RL")             || conditions.equals("NW3RX")              || conditions.equals("NW3RY")             ||
		conditions.equals("NW3RY+")            || conditions.equals("NW3RY+X")            || conditions.equals("W3RY+") ) )
		{
			return "N3M"  ;
		} 
		else if
		( (conditions.equals("NW4R3M")            || conditions.equals("NW4R3MX")            || conditions.equals("NW4R6M")            ||
		conditions.equals("NW4R6MX")           || conditions.equals("NW4R9M")             || conditions.equals("NW4R9MX")           ||
		conditions.equals("NW4RL")             || conditions.equals("NW4RX")              || conditions.equals("NW4RY")             ||
		conditions.equals("NW4RY+")            || conditions.equals("NW4RY+X")            || conditions.equals("W4RY+") ) )
		{
			return "N4M"  ;
		} 
		else if
		( (conditions.equals("B")                   ||conditions.equals("NW1B")                   ||conditions.equals("NW1BL")                  ||
		conditions.equals("NW1BX")                 ||conditions.equals("NW1R")                    ))
		{
			// A bare "B" is grouped with the NW1 forms and maps to "N1R".
			return "N1R";
		}
		else if
		( (conditions.equals("NW2B")                  ||conditions.equals("NW2BL")                  ||conditions.equals("NW2BX")                 ||
		conditions.equals("NW2R")                  ))
		{
			return "N2R";
		}
		else if
		( (conditions.equals("NW3B")                  ||conditions.equals("NW3BL")                  ||conditions.equals("NW3BX")                 ||
		conditions.equals("NW3R")                  ))
		{
			return "N3R";
		}
		else if
		( (conditions.equals("NW4B")                  ||conditions.equals("NW4BL")                  ||conditions.equals("NW4BX")                 ||
		conditions.equals("NW4R")                  ))
		{
			return "N4R";
		}
		else if
		( (conditions.equals("NW1S")                  ||conditions.equals("NW1SL")                  ||conditions.equals("NW1SX")                 ))
		{
			return "N1S";
		}
		else if
		( (conditions.equals("NW2S")                  ||conditions.equals("NW2SL")                  ||conditions.equals("NW2SX")                 ))
		{
			return "N2S";
		}
		else if
		( (conditions.equals("NW3S")                  ||conditions.equals("NW3SL")                  ||conditions.equals("NW3SX")                 ))
		{
			return "N3S";
		}
		else if
		( (conditions.equals("NW4S")                  ||conditions.equals("NW4SL")                  ||conditions.equals("NW4SX")                 ))
		{
			return "N4S";
		}
		else if
		( (conditions.equals("NW1T")                  ||conditions.equals("NW1TL")  ))
		{
			return "N1T";
		}
		else if
		( (conditions.equals("NW2T")                  ||conditions.equals("NW2TL")  ))
		{
			return "N2T";
		}
		else if
		( (conditions.equals("NW3T")                  ||conditions.equals("NW3TL")  ))
		{
			return "N3T";
		}
		else if
		( (conditions.equals("NW4T")                  ||conditions.equals("NW4TL")  ))
		{
			return "N4T";
		} 
		else if
		( (conditions.equals("NW")                  ||conditions.equals("NW1")                    ||conditions.equals("NW1LX")                  ||
		conditions.equals("NW1X")                  ||conditions.equals("NWX")                    ||conditions.equals("W1X")                    ||
		conditions.equals("NW13MX")                ))
		{
			// Plain "NW1" through "NW5" already returned from the L group above; "NW", "NWX" and
			// "W1X" map to "N1X".
			return "N1X";
		}
		else if
		( (conditions.equals("NW2")                  ||conditions.equals("NW2LX")                  ||conditions.equals("NW2X")                 ||
		conditions.equals("W2X")                   ))
		{
			return "N2X";
		}
		else if
		( (conditions.equals("NW3")                  ||conditions.equals("NW3LX")                  ||conditions.equals("NW3X")                 ||
		conditions.equals("W3X")                   ))
		{
			return "N3X";
		}
		else if
		( (conditions.equals("NW4")                  ||conditions.equals("NW4LX")                  ||conditions.equals("NW4X")                 ||
		conditions.equals("W4X")                   ))
		{
			return "N4X";
		}
		else if
		( (conditions.equals("NW5")                  ||conditions.equals("NW5LX")                  ||conditions.equals("NW5X")                 ||
		conditions.equals("W5X") ))
		{
			return "N5X";
		} 
		else if
		( (conditions.equals("NW3M")                ||conditions.equals("NW9M")                   ||conditions.equals("NW13M")                  ||
		conditions.equals("NW16M")                 ||conditions.equals("NW19M")                  ||conditions.equals("NW1Y+")                  ||
		conditions.equals("NW1YX")                 ||conditions.equals("NW3MX")                  ||conditions.equals("NW16MX")                 ||
		conditions.equals("NW19MX")                ||conditions.equals("NW1Y+X")                 ||conditions.equals("NW1Y")                    ))
		{
			// Here the count digit comes before the 3M, 6M or 9M suffix: "NW13M" counts as 1 and
			// "NW33M" as 3, while "NW3M" and "NW9M", with no count digit, count as 1.
			return "N1Y";
		}
		else if
		( (conditions.equals("NW23M")                 ||conditions.equals("NW26M")                 ||conditions.equals("NW29M")                  ||
		conditions.equals("NW2Y+")                 ||conditions.equals("NW2YX")                 ||conditions.equals("NW23MX")                 ||
		conditions.equals("NW26MX")                ||conditions.equals("NW29MX")                 ||conditions.equals("NW2Y+X")                 ||
		conditions.equals("NW2Y")                   ))
		{
			return "N2Y";
		}
		else if
		( (conditions.equals("NW33M")                 ||conditions.equals("NW36M")                 ||conditions.equals("NW39M")                  ||
		conditions.equals("NW3Y+")                 ||conditions.equals("NW3YX")                 ||conditions.equals("NW33MX")                 ||
		conditions.equals("NW36MX")                ||conditions.equals("NW39MX")                 ||conditions.equals("NW3Y+X")                 ||
		conditions.equals("NW3Y")                ))
		{
			return "N3Y";
		}
		else if
		( (conditions.equals("NW43M")                 ||conditions.equals("NW46M")                 ||conditions.equals("NW49M")                  ||
		conditions.equals("NW4Y+")                 ||conditions.equals("NW4YX")                 ||conditions.equals("NW43MX")                 ||
		conditions.equals("NW46MX")                ||conditions.equals("NW49MX")                 ||conditions.equals("NW4Y+X")                 ||
		conditions.equals("NW4Y")    ) )
		{
			return "N4Y";
		}
		else if (conditions.length()>=7)
		{
			// Unlisted input of seven or more characters becomes "C"; shorter unlisted input
			// becomes a single space, which getRaceClass strips later, leaving no conditions.
			return "C";
		}
		else
			return " ";
	} //getCondCode
	
	//
	//	String Mapping
	//======================================================================================================
	private static  String properCase(String sIn, boolean simpleMizzle) 
	{
		// Trimmed, with null becoming "", and lower-cased; sReturn starts as the fully upper-cased
		// form, which is what an input of zero or one character returns, e.g. "a" gives "A".
		String sLower = tjcTrim(sIn).toLowerCase();
		String sReturn = sLower.toUpperCase();
		// An out-of-range substring anywhere in this block returns sIn unchanged, untrimmed and
		// possibly null.
		try 
		{
			if (sLower.length() > 1) 
			{
				int i;
				String cCurrent, cPrev, cPrev2;
				String tempStr = "";
				// Only the first character is upper-cased, e.g. "msw" gives "Msw"; with
				// simpleMizzle true, the only value getRaceClass passes, this is the result.
				String sCapital = sLower.substring(0, 1).toUpperCase() + sLower.substring(1);

				// proper case everything
				if (!simpleMizzle) 
				{
					// Characters treated as separators; the space itself is not among them.
					String ispace = "~`!@#$%^&*()_-+={}[]|\\:;\"'<>,.?/1234567890";

					cCurrent="";
					cPrev="";
					cPrev2="";
					for ( i= 0; i< sCapital.length(); i++) 
					{
						cCurrent = ""+ sCapital.charAt(i);
						// A character is upper-cased when it follows a separator that stands at
						// the start or after a space, or when it is not a separator and follows a
						// space. cPrev is "" at the start and indexOf("") is 0, so the first
						// character counts as following a separator. "hello world" gives "Hello
						// World" and "(abc" gives "(Abc".
						if ( ispace.indexOf(cPrev)!=-1 && (cPrev2.equals(" ") || cPrev2.equals(""))) 
						{
							cCurrent = cCurrent.toUpperCase();
						} 
						else if ( ispace.indexOf(cCurrent)==-1 && cPrev.equals(" ")) 
						{
							cCurrent = cCurrent.toUpperCase();
						}
						tempStr += cCurrent;

						cPrev2 = cPrev;
						cPrev = cCurrent;
					}
					sReturn = tempStr.trim();

				} //if
				else sReturn = sCapital;
			}
		} //try
		catch (StringIndexOutOfBoundsException e) { return sIn; }

		return sReturn;
	} //proper case

}

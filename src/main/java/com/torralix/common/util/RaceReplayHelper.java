package com.torralix.common.util;

import com.torralix.common.config.CommonConfiguration;
import com.torralix.common.dao.RaceReplayDAO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.racereplay.VideoDTO;
import com.torralix.common.dto.racereplay.VideoPlayerDTO;

import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Util class to handle the setting up of data needed to call the video player.
 *
 */
public class RaceReplayHelper {
    private static final Logger LOG = Logger.getLogger(RaceReplayHelper.class);

    /**
     * Utility classes only have private constructors.
     */
    private RaceReplayHelper() {
        //Don't implement me.
    }


    /**
     * This will call the video data access object to get the needed data from the db on the file
     * name and then format the data for the pay player java script input.
     *
     * @param trackId
     * @param country
     * @param raceDate
     * @param raceNumber
     * @param userId
     * @return
     * @throws java.sql.SQLException
     */
    public static VideoPlayerDTO retrieveRaceReplayVideoData(String trackId, String country, DayDTO raceDate, int raceNumber, int userId) throws SQLException {

        CommonConfiguration config = CommonConfiguration.getInstance();

        VideoPlayerDTO vpDTO = new VideoPlayerDTO();

        // The private key is used only in the player hash below: the MD5 of the timestamp in whole
        // seconds followed by this key. The key itself is never set on the DTO.
        String uniqueKey = config.getRaceReplayPrivateKey();

        //  Get the video data from the database
        RaceReplayDAO dao = new RaceReplayDAO();

        // A race with no stored video gives null rather than an exception. An SQLException from
        // the lookup propagates to the caller.
        VideoDTO ret = dao.getRaceVideo(trackId, country, raceDate, raceNumber);

        if (ret == null) {
            LOG.warn(String.format("There is no race video for trackId=%s,country=%s,raceDate=%s,raceNumber=%s",trackId,country,raceDate,raceNumber));
            return null;
        }
        //  Set the correct properties
        vpDTO.setLink(ret.getFileName());
        // The link is the stored file name. Server and customer id come from configuration on
        // every call.
        vpDTO.setServer(config.getRaceReplayURL());
        vpDTO.setType("replay");
        vpDTO.setCustomer(config.getRaceReplayCustomerId());
        //  Set the time stamp
        vpDTO.setTimeStamp(System.currentTimeMillis() / 1000);
        //  Hash the string using the private key and time stamp
        vpDTO.setHash(CryptoHelper.md5(vpDTO.getTimeStamp() + uniqueKey));

        // The overload without a userId passes 0.
        vpDTO.setUser(userId);

        LOG.debug("Building videoPlayerDTO " + vpDTO);

        return vpDTO;
    }

    /**
     * This will call the video data access object to get the needed data from the db on the file
     * name and then format the data for the pay player java script input.
     *
     * @param trackId
     * @param country
     * @param raceDate
     * @param raceNumber
     * @return
     * @throws java.sql.SQLException
     */
    public static VideoPlayerDTO retrieveRaceReplayVideoData(String trackId, String country, DayDTO raceDate, int raceNumber) throws SQLException {
        // Same as the five-argument form with userId 0.
        return retrieveRaceReplayVideoData(trackId, country, raceDate, raceNumber, 0);
    }

    /**
     * This will call the video data access object to get the needed data from the db on the file
     * name and then format the data for the pay player java script input.
     *
     * @param trackId
     * @param country
     * @param userId
     * @return
     * @throws java.sql.SQLException
     */
    public static VideoPlayerDTO retrieveLiveVideoStream(String trackId, String country, int userId)
            throws SQLException {

        CommonConfiguration config = CommonConfiguration.getInstance();

        VideoPlayerDTO vpDTO = new VideoPlayerDTO();

        // As for replays, the key only feeds the MD5 of the seconds timestamp followed by the key.
        String uniqueKey = config.getRaceReplayPrivateKey();

        //  Get the video data from the database
        RaceReplayDAO dao = new RaceReplayDAO();

        // Surrounding whitespace is dropped, so a blank stream name counts as no stream.
        String ret = FormatHelper.trim(dao.getLiveVideoStream(trackId, country));

        // An empty stream name means no live stream is available, and null is returned.
        if (ret.equals("")) {
            LOG.warn(String.format("There is no live video stream available for trackId=%s,country=%s",trackId,country));
            return null;
        }

        //  Set the correct properties
        vpDTO.setLink(ret);
        vpDTO.setServer(config.getRaceReplayURL());
        vpDTO.setType("live");
        vpDTO.setCustomer(config.getRaceReplayCustomerId());
        //  Set the time stamp
        vpDTO.setTimeStamp(System.currentTimeMillis() / 1000);
        //  Hash the string using the private key and time stamp
        vpDTO.setHash(CryptoHelper.md5(vpDTO.getTimeStamp() + uniqueKey));

        vpDTO.setUser(userId);

        LOG.debug("Building videoPlayerDTO " + vpDTO);

        return vpDTO;

    }

    /**
     * This will call the video data access object to get the needed data from the db on the file
     * name and then format the data for the pay player java script input.
     *
     * @param trackId
     * @param country
     * @return
     * @throws java.sql.SQLException
     */
    public static VideoPlayerDTO retrieveLiveVideoStream(String trackId, String country)
            throws SQLException {
        // Same as the three-argument form with userId 0.
        return retrieveLiveVideoStream(trackId, country, 0);
    }
}

/*
 * Thin service layer that passes activity-detail queries straight to its own TrackDownloadsDAO,
 * forwarding the date range and filter strings unchanged and letting SQL errors propagate.
 */
package com.torralix.common.service;

import com.torralix.common.dao.TrackDownloadsDAO;
import com.torralix.common.dto.trackDownloads.ActivityDetailDTO;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class TrackDownloadsManager {

  protected TrackDownloadsDAO dao = new TrackDownloadsDAO();

  public List<ActivityDetailDTO> getActivityDetail(Date startDate, Date endDate, String timesHasBeenDownoladed, String typeData) throws SQLException {
    return dao.getActivityDetailList(startDate, endDate, timesHasBeenDownoladed, typeData);
  }

}

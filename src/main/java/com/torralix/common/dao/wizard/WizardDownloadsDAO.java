/*
 * Produces download reports from two stored procedures that run on the alternate data source. One
 * is a per-track download count; the other is a window report with subscription, price and total
 * columns on each row. Both public methods format the begin and end dates into strings, pass them
 * with any extra argument to a SQLRunner, and map each result row to a DownloadsDetailDTO. The
 * handlers read their columns through the name constants declared here.
 */
package com.torralix.common.dao.wizard;

import com.torralix.common.dao.AbstractDAO;
import com.torralix.common.dto.wizard.downloads.DownloadsDetailDTO;
import com.torralix.common.sql.SQLDataSource;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.FormatHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class WizardDownloadsDAO extends AbstractDAO {

    private static final Logger LOG = Logger.getLogger(WizardDownloadsDAO.class);

    /**
     * Takes a begin date, an end date and a day variance, bound in that order by
     * getDownloadsDetailList.
     */
    public static String SP_DOWNLOADS_DETAIL = "r_drfwiz_monthly_downloads @BEGIN_DATE=?, @END_DATE=?, @TRANS_DAY_VARIANCE=?";

    public static String SP_WIZDOWNLOADS_DETAIL = "r_drfwiz_window_downloads @begin_date=?, @end_date=?";

    /**
     * track_id and downloads are read by both handlers, so renaming either constant changes both
     * reports.
     */
    public static String COLUMN_DOWNLOADS_TRACK_ID = "track_id";
    public static String COLUMN_DOWNLOADS_DOWNLOADS = "downloads";

    public static String COLUMN_SUB = "subscription_type_id";
    public static String COLUMN_PRICE = "price";
    public static String COLUMN_DESCRIPT = "description";
    public static String COLUMN_TOTAL = "total";

    public static String COLUMN_ABLE = "able_product_id";

    public List<DownloadsDetailDTO> getDownloadsDetailList(Date beginDate, Date endDate, int transDayVariance ) throws SQLException {
        // The dates formatted here are copies, so the caller's Date objects are never handed to
        // FormatHelper.
        Date beginDateDup = new Date(beginDate.getTime());
        Date endDateDup  = new Date(endDate.getTime());
        String startDate = FormatHelper.formatDate(beginDateDup);
        String endToDate = FormatHelper.formatDate(endDateDup);

        // Runs against SQLDataSource.ALTERNATE rather than the source the no-argument runners in
        // the other wizard DAOs use.
        SQLRunner<List<DownloadsDetailDTO>> runner = new SQLRunner<List<DownloadsDetailDTO>>(SQLDataSource.ALTERNATE);
        // The dates go as formatted strings, not as SQL dates, and transDayVariance is passed
        // unchanged as the third argument.
        Object[] params = new Object[]{startDate, endToDate, transDayVariance};
        return runner.query(new DownloadsDetailHandler(), SP_DOWNLOADS_DETAIL, params );
    }

    public List<DownloadsDetailDTO> getWizDownloadsDetail(Date beginDate, Date endDate ) throws SQLException {
        Date beginDateDup = new Date(beginDate.getTime());
        Date endDateDup  = new Date(endDate.getTime());
        String startDate = FormatHelper.formatDate(beginDateDup);
        String endToDate = FormatHelper.formatDate(endDateDup);

        SQLRunner<List<DownloadsDetailDTO>> runner = new SQLRunner<List<DownloadsDetailDTO>>(SQLDataSource.ALTERNATE);
        // Only the two date strings are bound here; the window procedure takes no variance
        // argument.
        Object[] params = new Object[]{startDate, endToDate};
        return runner.query(new wizDownloadsDetailHandler(), SP_WIZDOWNLOADS_DETAIL, params );
    }

    /**
     * Fills every DTO field from the window report row. Price, total and able_product_id are read
     * as doubles, and any SQL NULL numeric column becomes 0.
     */
    private static class wizDownloadsDetailHandler implements SQLResultSetHandler<List<DownloadsDetailDTO>> {
        public List<DownloadsDetailDTO> handle(ResultSet rs) throws SQLException {
            List<DownloadsDetailDTO> list = new ArrayList<DownloadsDetailDTO>();
            while (rs.next()) {
                DownloadsDetailDTO item = new DownloadsDetailDTO();
                item.setDescription(rs.getString(COLUMN_DESCRIPT));
                item.setSub(rs.getString(COLUMN_SUB));
                item.setPrice(rs.getDouble(COLUMN_PRICE));
                item.setDownloads(rs.getInt(COLUMN_DOWNLOADS_DOWNLOADS));
                item.setTotal(rs.getDouble(COLUMN_TOTAL));
                item.setAble(rs.getDouble(COLUMN_ABLE));
                item.setTrackID(rs.getString(COLUMN_DOWNLOADS_TRACK_ID));
                list.add(item);
            }
            return list;
        }
    }

    /**
     * Fills only the track id and the download count; the other DTO fields keep their defaults.
     */
    private static class DownloadsDetailHandler implements SQLResultSetHandler<List<DownloadsDetailDTO>> {
        public List<DownloadsDetailDTO> handle(ResultSet rs) throws SQLException {
            List<DownloadsDetailDTO> list = new ArrayList<DownloadsDetailDTO>();
            while (rs.next()) {
                DownloadsDetailDTO item = new DownloadsDetailDTO();
                item.setTrackID(rs.getString(COLUMN_DOWNLOADS_TRACK_ID));
                item.setDownloads(rs.getInt(COLUMN_DOWNLOADS_DOWNLOADS));
                list.add(item);
            }
            return list;
        }
    }

}

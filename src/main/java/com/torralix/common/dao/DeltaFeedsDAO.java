/*
 * Produces two flat extracts, stallion locations and stud fees, each from one call without
 * parameters. A private handler maps each row to one DTO. Text columns go through
 * StringUtils.trim, which passes null through, while number and date columns are read directly.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.deltafeeds.StallionDTO;
import com.torralix.common.dto.deltafeeds.StudDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DeltaFeedsDAO extends AbstractDAO {
    
    public List<StallionDTO> getStallionReport() throws SQLException {
        SQLRunner<List<StallionDTO>> runner = new SQLRunner<List<StallionDTO>>();
        return runner.query(new StallionHandler(), "r_drfStallionLocationExtract");
    }
    
    public List<StudDTO> getStudReport() throws SQLException {
        SQLRunner<List<StudDTO>> runner = new SQLRunner<List<StudDTO>>();
        return runner.query(new StudHandler(), "r_drfStudFeeExtract");
    }
    
    /**
     * Builds one StallionDTO per row in result order, and an empty result gives an empty list. A
     * NULL year_died reads as 0 under getInt, so 0 cannot be told apart from a missing year.
     */
    private static class StallionHandler implements SQLResultSetHandler<List<StallionDTO>> {
        public List<StallionDTO> handle(ResultSet rs) throws SQLException {
            List<StallionDTO> stallions = new ArrayList<StallionDTO>();
            while (rs.next()) {
                StallionDTO stallion = new StallionDTO();
                stallion.setRegistrationNumber(StringUtils.trim(rs.getString("registration_number")));
                stallion.setDataSource(StringUtils.trim(rs.getString("data_source")));
                stallion.setEffectiveDate(rs.getDate("effective_date"));
                stallion.setExpirationDate(rs.getDate("expiration_date"));
                stallion.setAreaId(StringUtils.trim(rs.getString("area_id")));
                stallion.setYearDied(rs.getInt("year_died"));
                stallion.setFarmName(StringUtils.trim(rs.getString("farm_name")));
                stallions.add(stallion);
            }
            return stallions;
        }
    }

    /**
     * Follows the StallionHandler pattern. A NULL fee_year or fee amount arrives as 0, because
     * getInt and getFloat return 0 for SQL NULL. Fees are held as float, so a value such as 2500.1
     * may not be stored exactly.
     */
    private static class StudHandler implements SQLResultSetHandler<List<StudDTO>> {
        public List<StudDTO> handle(ResultSet rs) throws SQLException {
            List<StudDTO> studs = new ArrayList<StudDTO>();
            while (rs.next()) {
                StudDTO stud = new StudDTO();
                stud.setRegistrationNumber(StringUtils.trim(rs.getString("registration_number")));
                stud.setFeeYear(rs.getInt("fee_year"));
                stud.setStudFeeUsa(rs.getFloat("stud_fee_usa"));
                stud.setStudFeeForeign(rs.getFloat("stud_fee_foreign"));
                stud.setFeeAreaId(StringUtils.trim(rs.getString("fee_area_id")));
                stud.setFeeSource(StringUtils.trim(rs.getString("fee_source")));
                stud.setEffectiveDate(rs.getDate("effective_date"));
                studs.add(stud);
            }
            return studs;
        }
    } 
    
}

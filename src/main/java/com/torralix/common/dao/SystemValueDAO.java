/*
 * Reads and writes system values, which are rows addressed by a system name and a type, through
 * the r_drf_system_value and u_drf_system_value stored procedures. The readers share one procedure
 * and differ only in what they keep from its result: the first value, every value, the first
 * description, or maps built from every row by the two private handlers. getSystemValueAsInt adds
 * integer parsing on top of the single-value reader.
 */
package com.torralix.common.dao;

import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbutils.handlers.ColumnListHandler;
import org.apache.commons.dbutils.handlers.ScalarHandler;

public class SystemValueDAO extends AbstractDAO
{
    /**
     * ScalarHandler returns the value column of the first row, or null when no row matches.
     */
    public String getSystemValue(String systemName, String type)
            throws SQLException
    {
        SQLRunner<String> run = new SQLRunner<String>();
        String val = run.query(new ScalarHandler<String>("value"),
                               "r_drf_system_value @system_name=?, @type=?",
                               systemName, type);
        return val;
    }


    public void updateSystemValue(String systemName, String type, String value)
            throws SQLException
    {
        SQLRunner<Void> run = new SQLRunner<Void>();
        run.update("u_drf_system_value @system_name=?, @type=?, @value=?",
                   systemName, type, value);
    }


    /**
     * A missing row gives null, and Integer.parseInt then throws NumberFormatException. It does
     * the same for text such as "12a" or " 12" with a leading space.
     */
    public int getSystemValueAsInt(String systemName, String type)
            throws SQLException
    {
        return Integer.parseInt(getSystemValue(systemName, type));
    }

    
    public Map<String,String> getSystemValue(String type)
            throws SQLException
    {
        SQLRunner<Map<String,String>> sRun = new SQLRunner<Map<String,String>>();
        Map<String,String> map = sRun.query(new SystemValueHandler(),
                               "r_drf_system_value @system_name=?",
                               new Object[] { type });
        return map;
    }
    

    public List<String> getSystemValues(String systemName, String type)
            throws SQLException
    {
        SQLRunner<List<String>> run = new SQLRunner<List<String>>();
        // ColumnListHandler collects the value column of every row in result order, so an empty
        // result gives an empty list.
        List<String> vals =
                run.query(new ColumnListHandler<String>("value"),
                          "r_drf_system_value @system_name=?, @type=?",
                          systemName, type);
        return vals;
    }


    public String getSystemDescription(String systemName, String type)
            throws SQLException
    {
        SQLRunner<String> dRun = new SQLRunner<String>();
        // Same query as getSystemValue, but keeps sv_description from the first row instead of
        // value.
        String desc =
                dRun.query(new ScalarHandler<String>("sv_description"),
                           "r_drf_system_value @system_name=?, @type=?",
                           systemName, type);
        return desc;
    }


    public Map<String, String> getSystemValueDescription(String systemName,
                                                         String type)
            throws SQLException
    {
        SQLRunner<Map<String,String>> sRun = new SQLRunner<Map<String,String>>();
        Map<String,String> map =
                sRun.query(new SystemValueDescriptionHandler(),
                           "r_drf_system_value @system_name=?, @type=?",
                           systemName, type);
        return map;
    }
    
    
    private static class SystemValueHandler implements
            SQLResultSetHandler<Map<String, String>>
    {
        public Map<String, String> handle(ResultSet rs) throws SQLException
        {
            Map<String,String> map = new HashMap<String,String>();
            while (rs.next())
            {
                // A later row with a repeated type replaces the earlier one: rows (A, 1) then (A,
                // 2) leave {A=2}.
                map.put(rs.getString("type"), rs.getString("value"));
            }
            return map;
        }
    }
    
    
    private static class SystemValueDescriptionHandler implements
            SQLResultSetHandler<Map<String, String>>
    {
        public Map<String, String> handle(ResultSet rs) throws SQLException
        {
            Map<String, String> map = new HashMap<String, String>();
            while (rs.next())
            {
                // Keyed by value rather than type, so rows sharing a value keep only the last
                // description read.
                map.put(rs.getString("value"), rs.getString("sv_description"));
            }
            return map;
        }
    }
}

/*
 * Reads and writes customer records through named-parameter database calls, each run by a new
 * SQLRunner whose handler maps the ResultSet to DTOs. Single-customer lookups use
 * CustomerDTOHandler and email lookups use CustomerDTOHandlerList. Both share buildCustomerDTO for
 * the common columns, so card fields start empty and are filled only on request. Updates and the
 * insert pass DTO getters in the order of the ? placeholders, and account linking runs against the
 * COMMERCE data source.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.customer.CustomerDTO;
import com.torralix.common.dto.customer.NewCustomerDTO;
import com.torralix.common.sql.SQLDataSource;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.FormatHelper;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.handlers.ScalarHandler;

public class CustomerDAO extends AbstractDAO {
    /**
     * Maps at most one customer: only the first row is read, and an empty result yields null. The
     * flag set at construction decides whether the four cc_ columns replace the empty defaults, so
     * callers that do not ask for card data never read those columns.
     */
    private static class CustomerDTOHandler implements SQLResultSetHandler<CustomerDTO> {
        private boolean retrieveCCInfo;
        public CustomerDTOHandler(boolean retrieveCCInfo) {
            this.retrieveCCInfo = retrieveCCInfo;
        }

        public CustomerDTO handle(ResultSet rs) throws SQLException {
            CustomerDTO customer = null;
            if (rs.next()) {
                customer = buildCustomerDTO(rs);
                if (retrieveCCInfo) {
                    customer.setCreditCardName(FormatHelper.trim(rs.getString("cc_name")));
                    customer.setCreditCardType(FormatHelper.trim(rs.getString("cc_type")));
                    customer.setCreditCardNumber(FormatHelper.trim(rs.getString("cc_number")));
                    customer.setCreditCardExpirationDate(FormatHelper.trim(rs.getString("cc_expiration_date")));
                }
            }
            return customer;
        }
    }

    /**
     * Copies the shared columns from the current row, so the caller must already have advanced the
     * cursor. Text columns other than login_name pass through FormatHelper.trim. Card fields are
     * set to "" so a DTO built without card data holds empty strings rather than null. Address and
     * phone fields are not read here.
     */
    private static CustomerDTO buildCustomerDTO(ResultSet rs)
            throws SQLException {
        CustomerDTO customer = new CustomerDTO();
        customer.setId(rs.getInt("customer_id"));
        customer.setFirstName(FormatHelper.trim(rs.getString("first_name")));
        customer.setLastName(FormatHelper.trim(rs.getString("last_name")));
        customer.setMiddleInitial(FormatHelper.trim(rs.getString("middle_initial")));
        customer.setTitle(FormatHelper.trim(rs.getString("title")));
        customer.setEmail(FormatHelper.trim(rs.getString("email")));
        customer.setLoginName(rs.getString("login_name"));
        customer.setAccountCreateDate(rs.getDate("account_create_date"));
        customer.setCreditCardName("");
        customer.setCreditCardType("");
        customer.setCreditCardNumber("");
        customer.setCreditCardExpirationDate("");
        return customer;
    }

    /**
     * With retrieveCCInfo false the four card fields stay "", and the result is null when no row
     * matches customerId.
     */
    public CustomerDTO getCustomer(int customerId, boolean retrieveCCInfo) throws SQLException {
        SQLRunner<CustomerDTO> runner = new SQLRunner<CustomerDTO>();
        return runner.query(new CustomerDTOHandler(retrieveCCInfo),
                            "r_drfwebCustomer @customer_id=?",
                            customerId);
    }
    
    public CustomerDTO getCustomer(int customerId) throws SQLException {
        return this.getCustomer(customerId, false);
    }
    
    /**
     * Writes the DTO's four card fields for customer.getId(), with the getters in the same order
     * as the placeholders.
     */
    public void updateCreditCardInfo(CustomerDTO customer) throws SQLException {
        SQLRunner<?> runner = new SQLRunner<CustomerDTO>();
        runner.update("u_drfUpdateCustCCInfo @customer_id=?, " +
                               "@cc_name=?, " +
                               "@cc_type=?, " +
                               "@cc_number=?, " +
                               "@cc_expiration_date=?",
                               customer.getId(),
                               customer.getCreditCardName(),
                               customer.getCreditCardType(),
                               customer.getCreditCardNumber(),
                               customer.getCreditCardExpirationDate());        
    }
    
    /**
     * Each getter lines up with one ? in order, so adding a parameter means editing both lists
     * together.
     */
    public void updateCustomerAddress(CustomerDTO customer) throws SQLException {
        SQLRunner<?> runner = new SQLRunner<CustomerDTO>();
        runner.update("u_drfUpdateCustAddr @customer_id=?, " +
                      "@first_name=?, @last_name=?, @home_phone_no=?, " +
                      "@address_line1=?, @address_line2=?, " +
                      "@city=?, @state=?, @country=?, @zip=?, @email=?",
                      customer.getId(),
                      customer.getFirstName(),
                      customer.getLastName(),
                      customer.getHomePhoneNo(),
                      customer.getAddressLine1(),
                      customer.getAddressLine2(),   
                      customer.getCity(),
                      customer.getState(),
                      customer.getCountry(),
                      customer.getZip(),
                      customer.getEmail()
                      );
    }

    public List<CustomerDTO> getCustomerByEmail(String emailAddress) throws SQLException {
        SQLRunner<List<CustomerDTO>> runner = new SQLRunner<List<CustomerDTO>>();
        return runner.query(new CustomerDTOHandlerList(),
                            "r_drfGetCustomerByEmail @emailAddress=?", emailAddress.toUpperCase());

    }
    /**
     * Unlike CustomerDTOHandler, reads every row and never reads card columns, so those fields
     * stay "".
     */
    private static class CustomerDTOHandlerList implements SQLResultSetHandler<List<CustomerDTO>> {
        public List<CustomerDTO> handle(ResultSet rs) throws SQLException {
            List<CustomerDTO> customers = new ArrayList<CustomerDTO>();
            while (rs.next()) {
                customers.add(buildCustomerDTO(rs));
            }
            return customers;
        }
    }

    
    /**
     * Inserts the customer and uses ScalarHandler to read the new id from the customer_id column
     * of the first result row as a BigDecimal. intValue narrows it, so 1042 comes back as Integer
     * 1042.
     */
    public Integer createCustomer(NewCustomerDTO customer) throws SQLException {
        SQLRunner<BigDecimal> runner = new SQLRunner<BigDecimal>();
        BigDecimal customerId = runner.query(new ScalarHandler("customer_id"), 
                    "c_drfAddNewCustomer @login_name=?, @password=?, " +
                    "@promotional_materials=?, " +
                    "@first_name=?, @last_name=?, @home_phone_no=?, " +
                    "@address_line1=?, @address_line2=?, @city=?, @state=?, @country=?, @zip=?, " +
                    "@affiliate_id=?, @affiliate_customer_id=?, @suffix=?", customer.getLoginName(), customer.getPassword(), 
                    customer.getPromotionalMaterials(), customer.getFirstName(), customer.getLastName(), customer.getHomePhoneNo(), 
                    customer.getAddressLine1(), customer.getAddressLine2(), customer.getCity(), customer.getState(), customer.getCountry(), 
                    customer.getZip(), customer.getAffiliateId(), customer.getAffiliateCustomerId(), customer.getSuffix());
        log.debug("customerId: " + customerId);
        return customerId.intValue();
    }

    public Integer linkStoreDRFaccounts(Integer userId, Integer customerId) throws SQLException {
        // Unlike the other methods, which use the no-argument runner, this one targets the
        // COMMERCE data source and returns whatever update reports.
        SQLRunner<Integer> cRunner = new SQLRunner<Integer>(SQLDataSource.COMMERCE);
        return cRunner.update("c_drfLinkStoreDRFCustomer @user_id=?, @customer_id=?", userId, customerId);
    }

}

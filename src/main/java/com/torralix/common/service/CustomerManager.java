package com.torralix.common.service;

import com.torralix.common.config.CommonConfiguration;
import com.torralix.common.dao.CustomerDAO;
import com.torralix.common.dto.customer.CustomerDTO;
import com.torralix.common.dto.customer.NewCustomerDTO;
import com.torralix.common.util.HTTPHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class CustomerManager extends AbstractManager {

    private CustomerDAO customerDAO;

    public CustomerManager() {
	this(new CustomerDAO());
    }

    public CustomerManager(CustomerDAO customerDAO) {
	this.customerDAO = customerDAO;
    }

    /**
     * 
     * @param customer
     * @throws SQLException
     */
    public void updateCreditCardInfo(CustomerDTO customer) throws SQLException {
	customerDAO.updateCreditCardInfo(customer);
    }

    /**
     * 
     * @param customer
     * @throws SQLException
     */
    public void updateCustomerAddress(CustomerDTO customer) throws SQLException {
	customerDAO.updateCustomerAddress(customer);
    }

    public CustomerDTO getCustomer(int customerId) throws SQLException {
	return customerDAO.getCustomer(customerId);
    }

      public List<CustomerDTO> getCustomerByEmail(String emailAddress) throws SQLException {
            return customerDAO.getCustomerByEmail(emailAddress);
        }
      
    public CustomerDTO getCustomer(int customerId, boolean accessSp5) throws SQLException {
	return customerDAO.getCustomer(customerId, accessSp5);
    }
    
    public Integer createCustomer(NewCustomerDTO customer) throws SQLException {
	return customerDAO.createCustomer(customer);
    }
    /**
     * Calls the create account processor to create a store account and
     * returns the account id it answers with.
     * 
     * @param username
     * @param password
     * @param firstName
     * @param lastName
     * @return
     * @throws Exception 
     * @throws IOException 
     */
    public Integer createStoreCustomer(String username, String password, String firstName, String lastName) throws IOException, Exception {
    	String url = CommonConfiguration.getInstance().getCreateStoreAccountProcessorUrl();
    	// Builds a GET query with each value URL-encoded as UTF-8. The username is encoded
    	// directly, so a null username throws here. The other values go through encode, and a null
    	// there is appended as the text "null".
    	StringBuilder params = new StringBuilder(url).append("?");
    	
    	// username
        params.append("username=").append(URLEncoder.encode(username, "UTF-8")).append("&");
    	
    	// password
    	params.append("password=").append(encode(password)).append("&");
    	
    	// first name
    	params.append("firstName=").append(encode(firstName)).append("&");
    	
    	// last name
    	params.append("lastName=").append(encode(lastName));
    
    	// The response body is read as UTF-8 and trimmed before parsing.
    	String jderpAccount = IOUtils.toString(HTTPHelper.runURL(params.toString(), 1, 5), "UTF-8").trim();

    	// parse the id out of a payload like {key:value}
    	jderpAccount = jderpAccount.substring(jderpAccount.indexOf("{") + 1, jderpAccount.indexOf("}")).trim();
    	
    	// Takes the text between the first "{" and the first "}", then everything after the first
    	// ":". A body of "{id: 12345}" yields 12345. A body without braces throws
    	// StringIndexOutOfBoundsException, and non-numeric text throws NumberFormatException.
    	return Integer.valueOf(jderpAccount.substring(jderpAccount.indexOf(":") + 1, jderpAccount.length()).trim());
    	
    }

    // URL-encodes a query value, passing null through unchanged
    private static String encode(String value) throws UnsupportedEncodingException {
    	return value == null ? null : URLEncoder.encode(value, "UTF-8");
    }
    
    /**
     * Links a DRF customer account to a store customer account.
     * 
     * @param drfCustomerId
     * @param storeCustomerId
     * @return true when the link was stored
     * @throws SQLException
     */
    public boolean linkStoreDRFaccounts(Integer drfCustomerId, Integer storeCustomerId) throws SQLException {
    	// True when the DAO reports at least one affected row.
    	return (customerDAO.linkStoreDRFaccounts(drfCustomerId, storeCustomerId) > 0);
    }
}

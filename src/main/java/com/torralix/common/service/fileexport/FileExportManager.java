/*
 * Service that hands file-export lookups by key, or by key and type, straight to a FileExportDAO
 * created in the constructor and passes on any SQLException.
 */
package com.torralix.common.service.fileexport;

import com.torralix.common.dao.FileExportDAO;
import com.torralix.common.dto.fileexport.FileExportDTO;
import com.torralix.common.service.AbstractManager;

import java.sql.SQLException;
import java.util.List;

public class FileExportManager extends AbstractManager {
	FileExportDAO fileExportDAO;
	
	public FileExportManager() {
		fileExportDAO = new FileExportDAO();
	}
	
	public FileExportDTO getFileDetails(String key, String type) throws SQLException {
		return fileExportDAO.getFileDetails(key,type);
	}
	public List<FileExportDTO> getFileTypes(String key) throws SQLException {
		return fileExportDAO.getFileTypes(key);
	}
}

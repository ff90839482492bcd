/*
 * Wraps one FTP connection, held in the ftpClient field, for listing, downloading, uploading and
 * deleting files. ftpConnect must succeed first. Every other FTP method returns false or an empty
 * list while ftpClient is null. ftpClose resets the field, so the next ftpConnect opens a new
 * session. Batch methods take pairs of paths and report one overall success flag.
 */
package com.selvoto.rdm.platform.api.impl;

import com.selvoto.power.applet.util.Util;
import com.selvoto.power.platform.util.file.util.StationUtil;
import com.selvoto.power.platform.util.tools.ValidateUtil;
import com.selvoto.rdm.platform.api.IPdmCoreService;
import com.selvoto.rdm.platform.dao.IRdmDao;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import sun.net.TelnetInputStream;
import sun.net.TelnetOutputStream;
import sun.net.ftp.FtpClient;

public class PdmCoreService implements IPdmCoreService{
	/** 注入rdmDao */
	private IRdmDao rdmDao;

	public String getStoragePath() {
		return StationUtil.getDocStorage();
	}

	/**
	 * The session shared by all FTP methods of this instance.
	 */
	private FtpClient ftpClient;
	@Override
	public boolean ftpConnect(String serverIP, int port, String username,
			String password, String ftpDir) {
		try {
			// An existing session is reused, and the new server, login and directory arguments are
			// ignored.
			if(ftpClient == null){
				ftpClient = new FtpClient();
				
				// A port of zero or less falls back to 21.
				if(port<=0){
					port = 21;
				}
				// The timeout is in milliseconds, here 20 seconds.
				ftpClient.setConnectTimeout(20000);
				ftpClient.openServer(serverIP, port);
				ftpClient.login(username, password);
				
				if(ftpDir != null && ftpDir.length() != 0){
					ftpClient.cd(ftpDir);
				}
				
				// Binary mode keeps file bytes unchanged in transfers.
				ftpClient.binary();
			}
			
			return true;
		} catch (IOException e) {
			// A failed connect, login or cd closes the session, so the next call starts again from
			// scratch.
			ftpClose();
		}
		return false;
	}

	@Override
	public void ftpClose() {
		if(ftpClient != null){
			try {
				ftpClient.closeServer();
			} catch (IOException e) {
			}finally{
				// Clearing the field even when closing fails lets ftpConnect build a new client.
				ftpClient = null;
			}
		}
	}

	@Override
	public List<String> ftpListFiles(String prefix, String endfix,boolean isListDir) {
		List<String> names = new ArrayList();
		// With no connection the result is an empty list, not null.
		if(ftpClient == null){
			return names;
		}
		try{
			String fileName = "";
			List<String> tmpList = new ArrayList();
			List<String> tmpName = new ArrayList();
			// The long listing gives type and permission columns for each entry.
			BufferedReader reader = new BufferedReader(new InputStreamReader(ftpClient.list(), "UTF-8"));
			while ((fileName = reader.readLine()) != null) {
				fileName = new String(fileName.getBytes("UTF-8"),"UTF-8");
				tmpList.add(fileName);
			}
			reader.close();
			
			// The bare name listing gives the exact names to match against the long lines.
			reader = new BufferedReader(new InputStreamReader(ftpClient.nameList(""), "UTF-8"));
			while ((fileName = reader.readLine()) != null) {
				fileName = new String(fileName.getBytes("UTF-8"),"UTF-8");
				tmpName.add(fileName);
			}
			
			// Each name takes the long listing line that ends with it; summary lines match no name.
			for(String name : tmpName){
				for(String str : tmpList){
					// Example: the name "a.txt" matches "-rw-r--r-- 1 u g 10 Jan 1 a.txt" because
					// that line ends with " a.txt".
					if(str.endsWith(" " + name)){
						// A leading "-" marks a regular file, so directories and links are kept
						// only when isListDir is true.
						if(isListDir || str.startsWith("-")){
							if(filterFileName(name, prefix, endfix) != null){
								names.add(name);
							}
						}
						break;
					}
				}
			}
			
			reader.close();
		}catch(IOException e){	//ignore
		}
		return names;
	}

	@Override
	public boolean ftpDefaultDownload(List<String> files,String dir) {
		List<String[]> result = new ArrayList();
		for(String file : files){
			// dir is joined to each name without a separator, so "/tmp/in/" plus "a.txt" gives
			// "/tmp/in/a.txt".
			result.add(new String[]{file,dir+file});
		}
		return ftpDownload(result);
	}

	@Override
	public boolean ftpDownload(String ftpFileName, String destFileAddr) {
		List<String[]> files = new ArrayList();
		files.add(new String[]{ftpFileName,destFileAddr});
		return ftpDownload(files);
	}
	
	@Override
	public boolean ftpDownload(List<String[]> files) {
		// A null list or no connection returns false without transferring anything.
		if(files == null || ftpClient == null){
			return false;
		}
		
		boolean success = true;
		TelnetInputStream is = null;
		BufferedOutputStream os = null;
		File file = null;
		// Each entry is {remote name, local path}. The first IOException stops the batch, and
		// files already written stay on disk.
		for(String[] fileInfo : files){
			try{
				is = ftpClient.get(fileInfo[0]);
				Util.makeDirs(fileInfo[1]);
				file = new File(fileInfo[1]);
				// An existing local file is made writable, and a hidden one is deleted, before it
				// is overwritten.
				if(file.exists() && file.isFile()){
					if(!file.canWrite()){
						file.setWritable(true);
					}
					if(file.isHidden()){
						file.delete();
					}
				}
				os = new BufferedOutputStream(new FileOutputStream(file));
				int c;  
				byte[] bytes = new byte[32768];
				while ((c = is.read(bytes)) != -1) {
					os.write(bytes, 0, c);
				}
			}catch(IOException e){
				success = false;
				break;
			} finally {
				try {
					if(is!=null){
						is.close();
					}
					if(os!=null){
						os.close();
					}
				} catch (IOException e) {
				}
				
			}
		}
		
		return success;
	}
	@Override
	public boolean ftpUpload(String srcFileAddr, String ftpFileName){
		List<String[]> files = new ArrayList();
		files.add(new String[]{srcFileAddr,ftpFileName});
		return ftpUpload(files);
	}

	@Override
	public boolean ftpUpload(List<String[]> files) {
		if(files == null || ftpClient == null){
			return false;
		}
		boolean success = true;
		BufferedInputStream is = null;
		TelnetOutputStream os = null;
		String fileAddr = null;
		String newFileName = null;
		File file = null;
		// Each entry is {local path, remote name}, the reverse of the download order.
		for(String[] fileInfo : files){
			fileAddr = fileInfo[0];
			newFileName = fileInfo[1];
			file = new File(fileAddr);
			// A missing local file or a directory stops the batch with false before anything is
			// sent for that entry.
			if(!file.exists() || !file.isFile()){
				success = false;
				break;
			}
			
			try {
				is = new BufferedInputStream(new FileInputStream(file));
				// An empty remote name uploads under the local file's own name.
				if(ValidateUtil.isNullOrEmpty(newFileName)){
					newFileName = file.getName();
				}
				os = ftpClient.put(newFileName);
				
				int c;  
				byte[] bytes = new byte[32768];
				while ((c = is.read(bytes)) != -1) {
					os.write(bytes, 0, c);
				}
			} catch (IOException e) {
				success = false;
				break;
			}finally{
				try {
					if(is!= null){
						is.close();
					}
					if(os != null){
						os.close();
					}
				} catch (IOException e) {
				}
			}
			
		}
		return success;
	}

	@Override
	public boolean ftpRemove(String fileName) {
		if(ValidateUtil.isNullOrEmpty(fileName) || ftpClient == null){
			return false;
		}
		
		List list = new ArrayList();
		list.add(fileName);
		return ftpRemove(list);
	}

	@Override
	public boolean ftpRemove(List<String> files) {
		if(ValidateUtil.isNullOrEmpty(files) || ftpClient == null){
			return false;
		}
		
		boolean success = true;
		for(String fileName : files){
			ftpClient.sendServer("DELE "+fileName+"\r\n");
			// serverAccepted is called first so the reply to every DELE is read, even after an
			// earlier failure. A single refused delete still makes the result false.
			success = serverAccepted() && success;
		}
		return success;
	}
	
	@Override
	public boolean ftpRemoveDir(String dir) {
		if(ValidateUtil.isNullOrEmpty(dir) || ftpClient == null){
			return false;
		}
		
		// XRMD is sent as a raw command, and its reply decides the result.
		ftpClient.sendServer("XRMD "+dir+"\r\n");
		return serverAccepted();
	}
	
	/** 读取服务器对上一命令的应答，2xx为成功 */
	private boolean serverAccepted(){
		try {
			// Integer division keeps the first digit: 250 / 100 = 2 is accepted, 550 / 100 = 5 is
			// not.
			return ftpClient.readServerResponse() / 100 == 2;
		} catch (IOException e) {
			return false;
		}
	}
	
    /**
     * Returns the name, with its extension cut off when endfix is checked, or null when it fails a
     * filter. Empty filters pass everything.
     */
    private String filterFileName(String fileName,String prefix,String endfix) throws IOException{
    	if(!ValidateUtil.isNullOrEmpty(prefix)){
    		if(!fileName.startsWith(prefix)){
    			return null;
    		}
    	}
    	if(!ValidateUtil.isNullOrEmpty(endfix)){
    		// Only the last extension is stripped, so "report_v2.txt" is compared as "report_v2"
    		// and passes endfix "v2".
    		if(fileName.indexOf(".") >= 0){
    			fileName = fileName.substring(0,fileName.lastIndexOf("."));
    		}
    		
    		if(!fileName.endsWith(endfix)){
    			return null;
    		}
    	}
    	
    	return fileName;
    }
	
	public IRdmDao getRdmDao() {
		return rdmDao;
	}

	public void setRdmDao(IRdmDao rdmDao) {
		this.rdmDao = rdmDao;
	}
}

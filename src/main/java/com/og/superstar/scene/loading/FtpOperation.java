/*
 * Moves files between the device's external storage and remote servers: downloads over HTTP or
 * FTP, FTP uploads, and APK downloads. Every FTP step goes through one static FTPClient shared by
 * all instances and static methods, so FTP work must run connect, set binary type, transfer, then
 * disconnect, one operation at a time. Each download converts bytes received into progress steps
 * for the UpdateProgressContent passed to the constructor. Local files go under a SuperStar folder
 * on external storage.
 */
package com.og.superstar.scene.loading;

import android.os.Environment;

import com.og.superstar.tool.ContentBean.UpdateProgressContent;
import com.og.superstar.net.tool.ComandConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

public class FtpOperation {

	/**
	 * Receives progress values during downloads and a failure notice when an FTP download throws.
	 */
	private UpdateProgressContent updateProgressContent;
	
	/**
	 * Bytes of the current FTP download already on disk; starts at the partial file's size so a
	 * resumed transfer counts from there.
	 */
	private long localFileSize;
	private  long remoteFileSize;
	private  File localFile;
	private File remoteFile;
	/**
	 * Last progress value reported; a new value is sent only when the computed value rises above
	 * it, so each step is reported once.
	 */
	private long progress;
	
	
	/**
	 * Static and replaced by the constructor and by connFtp, so every instance works on whichever
	 * client was created last.
	 */
	public static FTPClient ftpClient;
	
	public FtpOperation(UpdateProgressContent updateProgressContent) {
		super();
		// Creating a client here means connFtp's isConnected check never runs on null.
		ftpClient = new FTPClient();
		this.updateProgressContent = updateProgressContent;
		
	}

	/**   
	 * 连接到ftp服务器  
	 * @return 是否连接成功   
	 */     
	public static boolean connFtp(){
		boolean loginFlag=false;
		// An already connected client is not reused: the method logs a refusal and returns false
		// without logging in.
		if(!ftpClient.isConnected()){
			ftpClient = new FTPClient();
		try {
			ftpClient.connect("203.0.113.1",21);
			loginFlag=ftpClient.login("FTP_USER","FTP_PASSWORD");
			if(loginFlag){
				System.out.println("登录成功");
			}else{
				System.out.println("登录失败");
			}
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		}else {
			System.out.println("ftp Refused to conncect");
		}
		return loginFlag;
	}

	/** 切换到指定路径，路径不存在时创建该目录
	 * @param dir 目录
	 * @return 始终为false
	 */
	private boolean checkPathExits(String dir) {
		boolean flag = false;
		try {
			// changeWorkingDirectory returns false when the directory cannot be entered, and only
			// then is it created.
			if(!ftpClient.changeWorkingDirectory(dir)){
				ftpClient.makeDirectory(dir);
				
				}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return flag;
	}
	/**   
	 * 关闭到ftp服务器连接   
	 *    
	 */     
	private static void stopFtp(){
		// logout is sent before disconnect so the session ends cleanly before the socket closes.
		if(ftpClient != null){
			try {
				ftpClient.logout();
				ftpClient.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**   
	 * GBK码转换iso8859-1，否则由于编码格式的问题,在服务器中存储的是一串错误的编码。   
	 *    
	 * @param obj 要转换的对象
	 * @return 转换后的字符串，obj为null时返回空串
	 */     
	private static String gbkToIso8859(Object obj){
		String str = "";
		try {
			if(obj == null){
				str = "";
			}else{
				// The GBK bytes are read back as ISO-8859-1, one char per byte, so the client
				// sends exactly the GBK bytes; any encoding error leaves the empty string.
				str = new String(obj.toString().getBytes("GBK"),"iso-8859-1");
			}
		} catch (Exception e) {}
		return str;
	}

	/**   
	 * iso8859-1转换GBK码，用于解析服务器返回的文件名。   
	 *    
	 * @param obj 要转换的对象
	 * @return 转换后的字符串，obj为null时返回空串
	 */     
	private static String iso8859ToGbk(Object obj){
		String str = "";
		try {
			if(obj == null){
				str = "";
			}else{
				// Reverses gbkToIso8859 so names listed by the server can be compared with GBK
				// names.
				str = new String(obj.toString().getBytes("iso-8859-1"),"GBK");
			}
		} catch (Exception e) {}
		return str;
	}

	/**   
	 * 设置ftp服务器上文件操作的类型，文本文件或是二进制文件。   
	 *    
	 * @param fileType   
	 */     
	private static void setFileType(int fileType){
		try {
			ftpClient.setFileType(fileType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**   
	 * 判断服务器上是否存在指定的文件   
	 *    
	 * @param path  文件所在目录
	 * @param remoteFileName   文件名
	 * @return 是否存在
	 * @throws IOException   
	 */     
	private static boolean checkFileExist(String path, String remoteFileName) throws IOException{
		boolean flag = false;
		if(path != null && !path.equals("")){
			if(path.indexOf("/") != -1){
				while(true){
					int index = path.indexOf("/");
					if(index == -1){
						break;
					}
					ftpClient.changeWorkingDirectory(path.substring(0, index));
					path = path.substring(index + 1, path.length());
				}	
			}
			if(!path.equals("")){
				ftpClient.changeWorkingDirectory(path);	
			}
		}
		String[] names = ftpClient.listNames();
		if(names != null && names.length > 0){
			for(int i = 0; i < names.length; i++){
				// Compares decoded names, so a GBK file name matches even though the server
				// listing arrives as ISO-8859-1 text.
				if(names[i] != null && iso8859ToGbk(names[i]).equals(remoteFileName)){
					flag = true;
					break;
				}
			}
		}
		// Moves up one level only; with a single-segment path this returns to the starting
		// directory before the caller navigates again.
		ftpClient.changeToParentDirectory();
		return flag;
	}
	
	
	
	
	/**
	 * 通过http下载指定文件到SD卡的对应目录
	 *
	 * @param remotePath   文件所在的远程目录
	 * @param remoteFileName   文件名
	 * @return 成功:true || 失败:false
	 */
	public boolean downLoadFileFromHttp(String remotePath,String remoteFileName){
		BufferedOutputStream buffOutputStream = null;
		File localSdFile = null;
		try {
			// Builds the URL from the configured host, a fixed SuperStar prefix, the remote
			// directory and the file name.
			URL url = new URL("http://"+ComandConfig.httpHost+"/SuperStar"+File.separator+remotePath+File.separator+remoteFileName);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			InputStream is = urlConn.getInputStream();
			
			
			if (sdCardExist()) {
				//该文件所在SDCard路径
				String localFilePath = getSDPath() + File.separator + remotePath + File.separator +remoteFileName;

				
				//创建该目录
				File localFiledir = new File(localFilePath.substring(0, localFilePath.lastIndexOf("/")));
				if(!localFiledir.exists()){
					localFiledir.mkdirs();
				}
				localSdFile = new File(localFilePath);
				long localSdFileSize = localSdFile.length();
				// At least 1, for a response without a length (-1) or of under 100 bytes.
				long step = Math.max(urlConn.getContentLength() / 100, 1);
				// Progress starts from the size of any file already at the path.
				progress = localSdFileSize / step;
				buffOutputStream =  new BufferedOutputStream(new FileOutputStream(localSdFile));
				byte[] buff = new byte[4096];
				int length;
				while((length = is.read(buff)) != -1){
					buffOutputStream.write(buff,0,length);
					localSdFileSize += length;
					long nowProgress = localSdFileSize / step;
					if (nowProgress > progress) {
						progress = nowProgress;
						updateProgressContent.updateProgress(progress);
					}
				}
				buffOutputStream.flush();
				// Returns true only after the SD card check passes; with no mounted card nothing
				// is written and false is returned.
				return true;
			
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A broken transfer leaves no part of the file behind, so the next load fetches it again.
			if (localSdFile != null) {
				localSdFile.delete();
			}
		}finally{
			if (buffOutputStream != null) {
				try {
					buffOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}


	
	

	/** 
	 * 下载指定apk文件到SD卡的apk目录     
	 *      
	 * @param apkurl   下载的apk文件的地址
	 *       	 
	 * @return 成功:本地文件路径 || 失败:null 
	 */     
	public String downLoadAPK(String apkurl){
		//创建URL
		URL url;
		try {
			url = new URL(apkurl);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} 
		BufferedOutputStream buffOutputStream = null;
		try {
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			InputStream is = urlConn.getInputStream();
			
			
			if (sdCardExist()) {
				int lastSlash=apkurl.lastIndexOf("/");
				// The file name is everything after the URL's last slash, so a URL ending in
				// /game.apk saves apk/game.apk.
				String fileName=apkurl.substring(lastSlash+1, apkurl.length());
				//该文件所在SDCard路径
				String localFilePath = getSDPath() + File.separator + "apk" + File.separator + fileName;
				
				//创建该目录
				File localFiledir = new File(localFilePath.substring(0, localFilePath.lastIndexOf("/")));
				if (!localFiledir.exists()) {
					localFiledir.mkdirs();
				}
				File localSdFile = new File(localFilePath);
				long localSdFileSize = 0;
				long step = Math.max(urlConn.getContentLength() / 100, 1);
				progress = localSdFileSize / step;
				// Any earlier copy is deleted so the new download starts from an empty file.
				if(localSdFile.exists()){
					localSdFile.delete();
				}
				buffOutputStream =  new BufferedOutputStream(new FileOutputStream(localSdFile));
				byte[] buff = new byte[4096];
				int length;
				while((length = is.read(buff)) != -1){
					buffOutputStream.write(buff,0,length);
					localSdFileSize += length;
					long nowProgress = localSdFileSize / step;
					if (nowProgress > progress) {
						progress = nowProgress;
						updateProgressContent.updateProgress(progress);
					}
				}
				buffOutputStream.flush();
				return localFilePath;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (buffOutputStream != null) {
				try {
					buffOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	/**    
	 * 从ftp下载指定文件到本地     
	 *      
	 * @param remotePath   文件所在的远程目录
	 * @param remoteFileName   远程文件名
	 * @param localPath    本地存放的文件路径
	 * @return 成功:true || 失败:false    
	 */     
	public boolean downLoadFileFromFtp(String remotePath,String remoteFileName,String localPath){
		//创建文件流
		BufferedOutputStream buffOutputStream = null;
		//写入success标志
		boolean successFlag = false;
		try {
			//连接ftp服务器
			connFtp();
			//设置ftp服务器的文件类型
			setFileType(FTPClient.BINARY_FILE_TYPE);
			//该文件所在SDCard路径
			localFile = new File(localPath.substring(0, localPath.lastIndexOf("/")));
			// A newly created folder cannot hold part of the file, so the download starts at zero.
			if(!localFile.exists()){
				localFile.mkdirs();
				localFile = new File(localPath);
				// a new folder holds no part of the file: not the size left by an earlier download
				localFileSize = 0;
			}else{
				//获取本地文件的大小
				localFile = new File(localPath);
				localFileSize = localFile.length();
				System.out.println("本地文件大小为： " + localFileSize);
			}
			//创建文件输出流，续传时接在已有部分之后
			buffOutputStream = new BufferedOutputStream(new FileOutputStream(localFile, true));
			//检查远程服务器上是否有该文件
			if(checkFileExist(remotePath, remoteFileName)==false){
				System.out.println("<----------- ERR : file  " + remotePath 
						+ "/" + remoteFileName
						+ " does not exist, download failed!----------->");
				return false;
			}
			//定义远程地址
			if(remotePath != null){
				if(remotePath.indexOf("/") != -1){
					while(true){
						int index = remotePath.indexOf("/");
						if(index == -1){
							break;
						}
						ftpClient.changeWorkingDirectory(remotePath.substring(0, index));
						remotePath = remotePath.substring(index + 1, remotePath.length());
					}	
					if(!remotePath.equals("")){
						ftpClient.changeWorkingDirectory(remotePath);	
					}
				}else{
					ftpClient.changeWorkingDirectory(remotePath);
				}
			}
			//获取ftp地址的文件列表
			FTPFile[] ftpFile = ftpClient.listFiles(remoteFileName);
			// Exactly one entry must match the name; zero or several are treated as an error.
			if(ftpFile.length != 1){
				System.out.println("远程服务器上的文件出错...");
				return false;
			}
			//远程文件的大小
			remoteFileSize = ftpFile[0].getSize();
			//判断是否下载该文件
			if(localFileSize >= remoteFileSize){
				System.out.println("本地文件大于远程文件，下载中止");
				return false;
			}
			//设置上次的下载位置
			ftpClient.setRestartOffset(localFileSize);
			InputStream in = ftpClient.retrieveFileStream(remoteFileName);
			byte[] bytes = new byte[4096];
			int c;    
			// Example: a 1000000-byte remote file gives step 10000; with 300000 bytes already
			// local, progress starts at 30 and the next report is 31.
			long step = Math.max(remoteFileSize / 100, 1);
			progress = localFileSize / step;
			while((c = in.read(bytes))!= -1){
				buffOutputStream.write(bytes, 0, c);
				localFileSize += c;
				
				long nowProgress = localFileSize / step;
				if (nowProgress > progress) {
					progress = nowProgress;
					updateProgressContent.updateProgress(progress);
				}
			}
			successFlag = true;
			in.close();
		} catch (Exception e) {  
			e.printStackTrace();  
			System.out.println("<----------- ERR : download " + remotePath 
					+ "/" + remoteFileName
					+ " from ftp : failed! ----------->");
			// Only this method tells the listener about failure; the HTTP downloads just return
			// false or null.
			updateProgressContent.updateFail();
			return false; 
		}finally{
			try {
				if(buffOutputStream != null){
					buffOutputStream.close();
				}
				// Closing happens in finally so the shared client is disconnected on every return,
				// including the early false returns.
				if(ftpClient.isConnected()){
					stopFtp();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return successFlag;
	}


	/** 
	 * 上传指定文件到ftp的SuperStar目录    
	 *     
	 * @param annexFile  要上传的本地文件   
	 * @param remoteFileName   上传到服务器后文件的存放名称  
	 * @return 成功:true || 失败:false    
	 */     
	public boolean uploadAnnexToMpmsFtp(File annexFile, String remoteFileName)
			throws IOException {
		BufferedInputStream buffIn = null;
		boolean successFlag = false;
		try {
			if (!annexFile.exists()) {
				System.out.println("<----------- ERR : annex named "
						+ remoteFileName
						+ " not exist, upload failed! ----------->");
				return false;
			}
			// 连接到ftp服务器
			connFtp();
			// 设置ftp服务上文件操作的类型
			setFileType(FTPClient.BINARY_FILE_TYPE);
			// 获取要上传的文件
			buffIn = new BufferedInputStream(new FileInputStream(annexFile));
			// The remote name is encoded with gbkToIso8859 so a Chinese file name is stored as GBK
			// bytes on the server.
			successFlag = ftpClient.storeFile(gbkToIso8859("SuperStar" + File.separator
					+ remoteFileName), buffIn);
			if (successFlag) {
				System.out.println("<----------- INFO: upload file "
						+ annexFile.getAbsolutePath() + " to ftp : succeed! ----------->");
			} else {
				System.out.println("<----------- ERR : upload file "
						+ annexFile.getAbsolutePath() + " to ftp : failed! ----------->");
			}
			// After this disconnect, the finally block's isConnected check stops it from running
			// stopFtp a second time.
			stopFtp();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("<----------- ERR : upload file "
					+ annexFile.getAbsolutePath() + " to ftp : failed! ----------->");
			return false;
		} finally {
			try {
				if (buffIn != null) {
					buffIn.close();
				}
				if (ftpClient.isConnected()) {
					stopFtp();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return successFlag;
	}

	/**
	 * 获取SD卡路径
	 * @return SD卡上的SuperStar目录
	 */
	public  String  getSDPath(){
		String sdPath = null;
		if (sdCardExist()) {
			File sdDir = Environment.getExternalStorageDirectory();
			// Returns the SuperStar folder without a trailing separator, so callers add
			// File.separator themselves.
			sdPath = sdDir.getAbsolutePath() + File.separator;
			File sdFiledir = new File(sdPath + "SuperStar" );
			if(!sdFiledir.exists()){
				sdFiledir.mkdirs();
			}
			sdPath = sdFiledir.toString();
		}else {
			// Without a mounted card a fixed path is returned and no folder is created.
			sdPath="/sdcard/SuperStar";
		}
		return sdPath;
	}

	/**判断sd卡是否存在
	 */
	public boolean sdCardExist(){
		boolean ret = false;
		String state = Environment.getExternalStorageState();
		// Only the fully mounted state counts; read-only or unmounted states give false.
		if (state.equals(Environment.MEDIA_MOUNTED))
		ret = true;
		return ret;
	}
}

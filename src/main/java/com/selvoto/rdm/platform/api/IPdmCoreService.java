package com.selvoto.rdm.platform.api;

import java.util.List;

/** 维护中心核心服务 */
public interface IPdmCoreService {
	/** 获取存储位置地址 */
	String getStoragePath();

	/** 设置 FTP 连接 */
	boolean ftpConnect(String ip, int port, String username, String password,
			String storagePath);

	/** 关闭 FTP 连接 */
	void ftpClose();

	/** 查找文件夹下所有文件(包括子目录) */
	List<String> ftpListFiles(String ip, String username, boolean isNoFolder);

	/** 获取文件 */
	boolean ftpDefaultDownload(List<String> files, String target);

	/** 上传单个文件 */
	boolean ftpUpload(String fileUrl, String target);

	/** 批量上传文件 */
	boolean ftpUpload(List<String[]> files);

	/** 下载单个文件 */
	boolean ftpDownload(String source, String target);

	/** 批量下载文件 */
	boolean ftpDownload(List<String[]> files);

	/** 删除单个文件 */
	boolean ftpRemove(String fileName);

	/** 批量删除文件 */
	boolean ftpRemove(List<String> files);

	/** 删除文件和文件夹 */
	boolean ftpRemoveDir(String path);
}

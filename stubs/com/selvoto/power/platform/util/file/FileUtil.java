/* Stand-in for the Power host platform, which is not available: copies uploaded files into the file storage. */
package com.selvoto.power.platform.util.file;

import com.selvoto.power.platform.Constants;
import com.selvoto.power.platform.util.file.util.StationUtil;
import com.selvoto.power.platform.util.tools.ValidateUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtil {

	/** 把临时目录中的图片(逗号分隔的文件名)复制到 存储目录/lcType/objectId/ 下，不存在的略过 */
	public static void copyUeditorImage(String lcType, String objectId, String imageInfo) throws Exception {
		if (ValidateUtil.isNullOrEmpty(imageInfo)) {
			return;
		}
		File folder = new File(StationUtil.getDocStorage() + lcType + "/" + objectId + "/");
		for (String name : imageInfo.split(",")) {
			File src = new File(Constants.TEMP_DIR, name.trim());
			if (name.trim().length() > 0 && src.isFile()) {
				folder.mkdirs();
				Files.copy(src.toPath(), new File(folder, src.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}
}

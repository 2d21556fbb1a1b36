/*
 * Builds the app's folder paths under external storage: log and data roots, push under data, and a
 * per-user folder whose detail, upload and special-report subfolders hang off it. All are computed
 * once when the class loads, so the user folder stays fixed for the life of the process.
 */
package telbemex.telbemex.mobi.storage;

import android.os.Environment;

import telbemex.telbemex.mobi.utils.ToastUtils;

public class StoragePaths {

	public static int buildCode = 638043902;
	
    public static final String logDir = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/Telbemex/log/";

    public static final String dataDir = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/Telbemex/data/";

    public static final String pushDir = dataDir + "push/";

    // per-user directory under dataDir
    public static final String userDir = dataDir + ToastUtils.getUserDirName() + "/";

    public static final String detailDir = userDir + "detail/";
    
    public static final String uploadDir = userDir + "upload/";
    
    public static final String specialReportDir = userDir + "specialreport/";
    
    public static final String[] shareChannelNames = new String[] { "微信好友", "微信朋友圈", "转发麦信" };

}

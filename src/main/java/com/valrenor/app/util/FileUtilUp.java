/*
 * Saves a Bitmap as a JPEG file and returns its path, or an empty string on failure. The public
 * saveFile compresses the bitmap to bytes at full quality. The byte-array overload then writes
 * those bytes under a folder on external storage named from the current date in yyyyMMdd form,
 * creating the folder when needed.
 */
package com.valrenor.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtilUp {
	/**
	 * The empty path passed on makes the byte overload choose the dated default folder.
	 */
	public static String saveFile(Context c, String aFileName, Bitmap aBitmap)
	{
		return saveFile(c, "", aFileName, aBitmap);
	}
	
	private static String saveFile(Context c, String aFilePath, String aFileName, Bitmap aBitmap)
	{
		return saveFile(c, aFilePath, aFileName, bitmapToBytes(aBitmap));
	}
	
	private static byte[] bitmapToBytes(Bitmap aBitmap)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 100 keeps the most detail, and the whole compressed image is held in memory as a
		// byte array.
		aBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);  	
		return baos.toByteArray(); 
	}
	
	private static String saveFile(Context c, String aFilePath, String aFileName, byte[] aData)
	{
        // The pattern gives an eight-digit year, month and day string, used as the folder name.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        String date = formatter.format(new Date());
        
        String mFullName = "";
		FileOutputStream stream = null;
		try
		{
			String mFileType = "";
			String mFilePath = aFilePath;    
			if (mFilePath==null || mFilePath.trim().length()==0)
			{
				mFilePath = Environment.getExternalStorageDirectory() + "/JiaXT/" + date + "/";
			}
			File directory = new File(mFilePath);
			if (!directory.exists()){
				// The result of mkdirs isn't checked; if the folder can't be made, opening the
				// stream throws and the method returns an empty string.
				directory.mkdirs();
			}
			
			// The file is named exactly as given, and FileOutputStream overwrites any existing
			// file of that name.
			File aFullFile = new File(mFilePath, aFileName + mFileType); 
			mFullName = aFullFile.getPath();
			
			stream = new FileOutputStream(new File(mFilePath, aFileName + mFileType));  
			stream.write(aData);
			// a failed close counts as a failed save
			stream.close();
			stream = null;
			return mFullName;
		}
		catch(Exception ex)
		{
			return "";
		}
		finally
		{
			// Reached with a live stream only when write or close threw, so it is closed here and
			// any further error is ignored.
			if (stream != null)
			{
				try
				{
					stream.close();
				}
				catch(IOException ex)
				{
				}
			}
		}
	}
}

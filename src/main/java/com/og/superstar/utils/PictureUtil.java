/*
 * Handles the avatar picture flow and loads pictures from external storage and assets.
 * ShowChangeDialog starts either a gallery pick or a camera capture. The activity's results must
 * be passed to onGetPhotoResult, which sends either picture to the system crop screen and, on the
 * crop result, returns a 130x130 bitmap. saveBitmap2Jpg writes such a bitmap under SuperStar/icon.
 * The SD and asset readers look in PictureCache first and add what they decode.
 */
package com.og.superstar.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.og.superstar.base.GameActivity;
import com.og.superstar.tool.MyToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PictureUtil {
	
	/**
	 * Request codes that tell onGetPhotoResult which step a result belongs to; they must stay
	 * distinct.
	 */
	public final static int REQUEST_FROM_GALLERY = 0;
	public static final int REQUEST_FROM_CAMERA = 1;
	public static final int REQUEST_FROM_ZOOM = 2;
	
	/**
	 * Folder under SuperStar where avatar pictures are saved and read.
	 */
	public final static String iconName = "icon";
	
	public static void ShowChangeDialog(final GameActivity activity){
		new AlertDialog.Builder(activity)
		.setTitle("更换头像")
		.setItems(new CharSequence[]{"从相册中选取","拍照","取消"}, new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				// which is the item index: 0 is the gallery, 1 is the camera, and anything else
				// (the cancel item) only closes the dialog.
				switch (which) {
				case 0:
					dialog.dismiss();
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("image/*");
					activity.startActivityForResult(intent, REQUEST_FROM_GALLERY);
					break;
				case 1:
					dialog.dismiss();
					// The camera is told through the output extra to write to this fixed file;
					// with no mounted SD card the file is null, a toast is shown and no capture
					// starts.
					File file = getCameraSaveFile(activity);
					if(file!=null){
						Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent1.putExtra("output", Uri.fromFile(file));
						activity.startActivityForResult(intent1, REQUEST_FROM_CAMERA);
					}
					break;
				default:
					dialog.dismiss();
					break;
				}
				
			}
		}).show();
	}
	
	/**
	 * Asks the system crop activity for a 1:1 crop scaled to 130x130, returned as a bitmap in the
	 * result extras; the result comes back under REQUEST_FROM_ZOOM.
	 */
	private static void startPhotoZoom(Uri uri, GameActivity activity) {  
        Intent intent = new Intent("com.android.camera.action.CROP");  
        intent.setDataAndType(uri, "image/*");	
        // crop为true是设置在开启的intent中设置显示的view可以剪裁  
        intent.putExtra("crop", "true");  
      
        // aspectX aspectY 是宽高的比例  
        intent.putExtra("aspectX", 1);  
        intent.putExtra("aspectY", 1);  
      
        // outputX outputY 是剪裁图片的宽高  
        intent.putExtra("outputX", 130);  
        intent.putExtra("outputY", 130);  
        intent.putExtra("noFaceDetection", true); //no face detection  
        intent.putExtra("return-data", true);  
        activity.startActivityForResult(intent, REQUEST_FROM_ZOOM);  
    }
	
	/**
	 * Only the crop step yields a bitmap. Gallery and camera results start the crop and return
	 * null, as do cancelled or non-OK results, so the caller gets the picture on the second
	 * callback.
	 */
	public static Bitmap onGetPhotoResult(int requestCode, int resultCode, Intent data,GameActivity activity){
		Bitmap bm = null;
		if(resultCode==Activity.RESULT_OK){
			if(requestCode==REQUEST_FROM_GALLERY){
				if(data!=null){
					Uri uri = data.getData();
					startPhotoZoom(uri,activity);
				}
			}else if(requestCode==REQUEST_FROM_CAMERA){
				// Reads back the same fixed SuperStar/camera.jpg that the capture was told to
				// write to.
				File file = getCameraSaveFile(activity);
				if(file!=null){
					Uri uri = Uri.fromFile(file);
					startPhotoZoom(uri,activity);
				}
			}else if(requestCode==REQUEST_FROM_ZOOM){
				if(data!=null){
					Bundle extras = data.getExtras();  
					if(extras!=null){
						// The crop activity puts the bitmap under the data key because return-data
						// was set.
						bm = (Bitmap) extras.getParcelable("data");  
					}
				}
			}
		}
		return bm;
	}
	
	
	/**
	 * Writes pBitmap as picName.jpg in the icon folder at JPEG quality 50, replacing any earlier
	 * file; without a mounted SD card it only shows a toast.
	 */
	public static void saveBitmap2Jpg(Bitmap pBitmap, String picName,GameActivity activity){
        if(sdCardExist()){
        	String path = getPath(activity);
            
            //如果文件夹不存在，则创建文件夹 
            File folder = new File(path); 
            if(!folder.exists()) folder.mkdirs();
            
            //先删除原来的文件  
            File saveFile = new File(folder, picName + ".jpg"); 
            if (saveFile.exists()) saveFile.delete();
            // Drops the cached copy under the same file name so that the next getBitmapFromSd for
            // picName.jpg decodes the new file, not the old bitmap.
            PictureCache.remove(picName + ".jpg");
            
            // A failed create is only logged; the stream below still tries to open the file, and
            // its failure is also only logged.
            try {
                saveFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            
            FileOutputStream fileOutputStream = null;
            try {
            	fileOutputStream = new FileOutputStream(saveFile);
            	pBitmap.compress(CompressFormat.JPEG, 50, fileOutputStream);
                
            	fileOutputStream.flush();  
            	
            } catch (Exception e) {
            	e.printStackTrace();
            }finally{
            	// The stream is closed in finally, so it is released whether or not compression
            	// throws.
            	try {
            		if(fileOutputStream != null) fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
            }
            
        }else{
        	MyToast.makeText(activity, "没有可用的SD卡", MyToast.LENGTH_SHORT).show();
        }
	}
    
    /**
     * picName must include its extension, since it serves unchanged as both the cache key and the
     * file name; returns null when the file is missing or does not decode.
     */
    public static Bitmap getBitmapFromSd(String picName, GameActivity activity){
    	if(PictureCache.isInCache(picName)) return PictureCache.getBitmap(picName);
		else{
			Bitmap bmp = null;
			String path = getPath(activity);
			if(path != null){
				String imgFilePath = path + File.separator + picName;
				FileInputStream fis = null;
				File file = new File(imgFilePath);
				if(file.exists()){
					try {
						fis = new FileInputStream(file);
						bmp = BitmapFactory.decodeStream(fis);
						// Only decoded bitmaps are cached, so a file that fails to decode is read
						// again on the next call.
						if(bmp != null) PictureCache.put(picName, bmp);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}finally{
						if(fis!=null){
							try {
								fis.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
			return bmp;
		}		
	}
    
    /**
     * 先从cache中找找有没有，没有再从SD卡的activity目录读取
     */
    public static Bitmap getNoticeBitmapFromSd(String picName, GameActivity activity){
    	if(PictureCache.isInCache(picName)) return PictureCache.getBitmap(picName);
    	else{
    		Bitmap bmp = null;
			// Same lookup as getBitmapFromSd, but in the SuperStar/activity folder; the cache key
			// is the bare name, shared with the icon folder and the asset loaders.
			String path = getNoticeBitmapPath(activity);
			if(path != null){
				String imgFilePath = path + File.separator + picName;
				FileInputStream fis = null;
				File file = new File(imgFilePath);
				if(file.exists()){
					try {
						fis = new FileInputStream(file);
						bmp = BitmapFactory.decodeStream(fis);
						if(bmp != null) PictureCache.put(picName, bmp);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}finally{
						if(fis!=null){
							try {
								fis.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
			return bmp; 
    	}
    }
	
	/**
	 * Prefix joined directly to asset names, hence the rule that it is empty or ends with '/':
	 * gfx/ plus bg.png gives gfx/bg.png.
	 */
	private static String sAssetBasePath = "";
	
	public static void setAssetBasePath(final String pAssetBasePath) {
		// Any other value throws IllegalArgumentException and leaves the previous prefix in place.
		if (pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
			PictureUtil.sAssetBasePath = pAssetBasePath;
		} else {
			throw new IllegalArgumentException(
					"pAssetBasePath must end with '/' or be lenght zero.");
		}
	}
    
    /**
     * 从asset里获取图片
     */
    public static Bitmap getBitmapByNameFormeAsset(String pName,Context pContext){
    	//从cache中获取
    	if(PictureCache.isInCache(pName))
    	{
    		return PictureCache.getBitmap(pName);
    	}
    	else{
    		Bitmap bitmap = null;
    		AssetManager assetManager = pContext.getResources().getAssets();
    		InputStream inputStream = null;
			try {
				// pName is used with its extension, both as the asset file name after the prefix
				// and as the cache key.
				inputStream = assetManager.open(sAssetBasePath + pName);
				bitmap = BitmapFactory.decodeStream(inputStream);
				PictureCache.put(pName, bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			} finally{
				if(inputStream!=null){
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
    		return bitmap;
    	}
    }
    
    
    /**
     * 从asset里获取png图片
     */
    public static Drawable getDrawableByNameFormeAsset(String pName,Context pContext){
    	// Unlike the bitmap loader, this skips PictureCache and appends .png to pName; a missing
    	// asset is logged and null is returned.
    	Drawable drawable = null;
    	AssetManager assetManager = pContext.getResources().getAssets();
    	InputStream inputStream = null;
    	try {
    		inputStream = assetManager.open(sAssetBasePath + pName + ".png");
    		drawable = Drawable.createFromStream(inputStream, null);
    	} catch (IOException e) {
    		e.printStackTrace();
    	} finally{
    		if(inputStream!=null){
    			try {
    				inputStream.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
    	}
    	return drawable;
    		
    }
	
    private static String getPath(GameActivity activity){
    	String path = null;
        if (sdCardExist()){
        	// Without a mounted card the fixed /sdcard path is still returned, so both branches
        	// give a path string.
        	path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "SuperStar" + File.separator + iconName;
        }else{
        	path = "/sdcard" + File.separator + "SuperStar" + File.separator + iconName;
        }
    	return path;
    }
    
    private static String getNoticeBitmapPath(GameActivity activity){
    	String path = null;
        if (sdCardExist()){
        	path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "SuperStar" + File.separator + "activity";
        }else{
        	path = "/sdcard" + File.separator + "SuperStar" + File.separator + "activity";
        }
    	return path;
    }
    
    
    
    private static boolean sdCardExist(){
    	// External storage counts as usable only when its state is MEDIA_MOUNTED.
    	return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    
    private static File getCameraSaveFile(GameActivity activity){
    	File file = null;
        if(sdCardExist()){
        	file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
        	+ File.separator + "SuperStar" + File.separator + "camera.jpg");
        	// Creates the SuperStar folder so the camera can write the file into it.
        	file.getParentFile().mkdirs();
        }else{
        	MyToast.makeText(activity, "没有可用的SD卡", MyToast.LENGTH_SHORT).show();
        }
        return file;
    }
}

/*
 * An input filter that caps a text field at 10 bytes in GB18030. When the cap is exceeded it
 * rejects the insertion and shows a warning toast through SceneActivity's handler. A separate
 * check reports whether a message contains any line of a word list read from assets.
 */
package com.og.superstar.tool;

import android.content.res.AssetManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

import com.og.superstar.scene.SceneActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class TextFilter implements InputFilter {  

	@Override  
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {  
		try {
			// Counts bytes, not characters: in GB18030 an ASCII letter is 1 byte and a Chinese
			// character 2, so "abcd" plus three Chinese characters gives 4 + 6 = 10 and is
			// accepted, while a fourth character gives 12 and is rejected.
			int destLen = dest.toString().getBytes("GB18030").length;
			int sourceLen = source.toString().getBytes("GB18030").length;
			Log.e("filter", String.valueOf(destLen + sourceLen));
			//判断dest原有字符串长度+新添加字符串长度>10，则为非法字符
			if((destLen + sourceLen) > 10){
				// The toast is posted to SceneActivity.handler, so it is shown on that handler's
				// thread.
				SceneActivity.handler.post(new Runnable() {
					
					@Override
					public void run() {
						MyToast.makeText(SceneActivity.getGameActivity().getApplicationContext(), "您输入的昵称超过限制长度！", MyToast.LENGTH_SHORT).show();
					}
				});
				// Returning an empty string drops the whole insertion and leaves the field
				// unchanged.
				return "";
			} else if (source.length() < 1 && (dend - dstart) >= 1) {  
				// A deletion removes the whole replaced range.
				return source;  
			}   
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}  
		return source;  
	}  


	/**
	 * 判断是否合法
	 * @param msg
	 * @return
	 */
	public boolean isMsgRightful(String msg){
		boolean isRightful = true;
		//读取敏感字库
		String str = getStringFromAssert("infos/minganzi.txt");
		// Each CRLF-separated line is one entry, and any entry found as a substring of msg makes
		// it unacceptable.
		String[] strs = str.split("\r\n");
		for (int i = 0; i < strs.length; i++) {
			if (msg.indexOf(strs[i]) != -1) {
				isRightful = false;
				break;
			}
		}
		return isRightful;
	}
	
	/**
	 * 读取Assert文件夹文件数据为字符串
	 * @param path
	 * @return
	 */
	private String getStringFromAssert(String path) {
		String str = null;
		AssetManager assertManager = SceneActivity.getGameActivity().getResources().getAssets();
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();   
			InputStream inputStream = assertManager.open(path);   
			byte[] buffer = new byte[1024];   
			int count = 0;   
			while((count = inputStream.read(buffer))!= -1)
			{   
				baos.write(buffer, 0, count);   
			}   

			// The collected bytes are decoded as UTF-8; if reading fails, str stays null.
			str = new String(baos.toByteArray(), "utf-8"); // 得到String对象  
		} catch (IOException e) {
			e.printStackTrace();
		}
		return str;
	}
}

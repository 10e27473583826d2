/*
 * Parses timing scripts from the app's assets into one map per record. Each overload builds an
 * asset path from the given name and reads the whole file as UTF-8. It splits the text on commas
 * into records and each record on colons into fields, stripping whitespace from every field with
 * replaceBlank. The second overload reads from a different folder and logs each parsed map.
 */
package com.og.superstar.entity.analytic;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.util.EncodingUtils;

public class FileAnalytic {
	/***
	 * 读取txt数据
	 * 
	 * @param context
	 *            Android 上下文环境
	 * @param filename
	 *            文件名
	 */
	
		public ArrayList<HashMap<String, String>> readInfo(Context context,
				String filename) {
			ArrayList<HashMap<String, String>> fileList = new ArrayList<HashMap<String, String>>();
			String stext = "mfx/script";
			// Appends the name with no separator, so the name "1" becomes "mfx/script1.txt".
			filename = stext + filename + ".txt";
			try (InputStream in = context.getResources().getAssets()
						.open(filename)) {
				// 获取文件的字节数
				int length = in.available();
				// 创建byte数组
				byte[] buffer = new byte[length];
				// 将文件中的数据读到byte数组中
				in.read(buffer);
				String resultLine = EncodingUtils.getString(buffer, "UTF-8");
				// An empty file still yields one record, because splitting "" gives one empty
				// string, and that record's map holds only startTime "".
				String[] line = resultLine.split(",");
				for (int i = 0; i < line.length; i++) {
					String[] content = line[i].split(":");
					HashMap<String, String> fileMap = new HashMap<String, String>();
					for (int j = 0; j < content.length; j++) {
						// The field index picks the key: 0 is startTime, 1 is endTime, 2 is
						// position and 3 is mode. Fields past the fifth are ignored, and a record
						// with fewer fields gets only the keys it reaches.
						switch (j) {
						case 0:
							fileMap.put("startTime", this.replaceBlank(content[0]));
							break;
						case 1:
							fileMap.put("endTime", this.replaceBlank(content[1]));
							break;
						case 2:
							fileMap.put("position", this.replaceBlank(content[2]));
							break;
						case 3:
							fileMap.put("mode", this.replaceBlank(content[3]));
							break;
						case 4:
							// The fifth field's key depends on mode: "0:500:2:3:1" stores
							// direction 1, while "0:500:2:1:40" stores length 40. A mode that is
							// not an integer throws NumberFormatException, which ends the parse
							// before the current map is added.
							if (Integer.parseInt(this.replaceBlank(content[3])) > 1)
								fileMap.put("direction", this.replaceBlank(content[4]));
							else if (Integer.parseInt(this.replaceBlank(content[3])) <= 1)
								fileMap.put("length", this.replaceBlank(content[4]));
							break;
						default:
							break;
						}
					}
					fileList.add(fileMap);
				}

				return fileList;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return fileList;
		}
		
		
	public ArrayList<HashMap<String, String>> readInfo(Context context,
			String filename, boolean isZipped) {
		ArrayList<HashMap<String, String>> fileList = new ArrayList<HashMap<String, String>>();

		String stext = "mfx/";
		String s = ".txt";
		// The name "1" becomes "mfx/1.txt".
		filename = stext + filename + s;
		try (InputStream in = context.getResources().getAssets().open(filename)) {

			// 获取文件的字节数
			int length = in.available();
			// 创建byte数组
			byte[] buffer = new byte[length];
			// 将文件中的数据读到byte数组中
			in.read(buffer);
			String resultLine = EncodingUtils.getString(buffer, "UTF-8");
			String[] line = resultLine.split(",");
			for (int i = 0; i < line.length; i++) {
				String[] content = line[i].split(":");
				HashMap<String, String> fileMap = new HashMap<String, String>();
				for (int j = 0; j < content.length; j++) {
					switch (j) {
					case 0:
						fileMap.put("startTime", this.replaceBlank(content[0]));
						break;
					case 1:
						fileMap.put("endTime", this.replaceBlank(content[1]));
						break;
					case 2:
						fileMap.put("position", this.replaceBlank(content[2]));
						break;
					case 3:
						fileMap.put("mode", this.replaceBlank(content[3]));
						break;
					case 4:
						if (Integer.parseInt(this.replaceBlank(content[3])) > 1)
							fileMap.put("direction",
									this.replaceBlank(content[4]));
						else if (Integer.parseInt(this
								.replaceBlank(content[3])) <= 1)
							fileMap.put("length",
									this.replaceBlank(content[4]));
						break;
					default:
						break;
					}
				}
				fileList.add(fileMap);
				Log.v("file", "size:            " + fileList.size());
				Log.v("file", "================================");
				Log.v("file", "endTime:    "
						+ fileMap.get("endTime") + "sdfgh");
				Log.v("file", "startTime:    "
						+ fileMap.get("startTime") + "sdfgh");
				Log.v("file", "position:     "
						+ fileMap.get("position") + "sdfgh");
				Log.v("file", "mode:         " + fileMap.get("mode")
						+ "sdfgh");
				// This logs null for records whose mode is above 1, because those store direction
				// instead of length.
				Log.v("file", "length:       "
						+ fileMap.get("length") + "sdfgh");
			}

			return fileList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileList;
	}

	public String replaceBlank(String str) {
		String dest = "";
		if (str != null) {
			// The pattern matches any run of whitespace, so " 12 \n" becomes "12", and a null
			// input returns "".
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}
}

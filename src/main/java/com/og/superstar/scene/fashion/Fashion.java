/*
 * Holds one shop item: its id, image path, price and a type byte that matches HEAD, CLOTHS,
 * TROUSERS or MUSIC. USE and DEL are separate action codes.
 */
package com.og.superstar.scene.fashion;

public class Fashion {
	private short fashionId;
	private String imgPath;
	private int price;//价格
	private byte type;//类型
	public final static byte USE=1;
	public final static byte DEL=2;
	public final static byte HEAD=1,CLOTHS=2,TROUSERS=3,MUSIC=4;
	//服装类型 1.头巾 2.上衣 3.裤子 4.音乐

	public Fashion() {
	}

	public Fashion(int id) {
	}

	public void setImgPath(String pImgPath){
		imgPath=pImgPath;
	}
	public String getImgPath(){
		return imgPath;
	}
	
	public short getFashionId() {
		return fashionId;
	}
	public void setFashionId(short fashionId) {
		this.fashionId = fashionId;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	
	public byte getType() {
		return type;
	}
	public void setType(byte type) {
		this.type = type;
	}
	@Override
	public boolean equals(Object o) {
		boolean result = true;
		if (this == o) {
		} else if (!(o instanceof Fashion)) {
			result = false;
			// 确认参数对象与自己类型相同
		} else {
			Fashion fashion = (Fashion) o; // 进行类型转换
			if (this.getFashionId() != fashion.getFashionId() ) {
				result = false; 
			}	
		}		
		return result;
	}	
}

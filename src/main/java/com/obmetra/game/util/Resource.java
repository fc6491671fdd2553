/*
 * Reads entries out of a packed archive in the app's assets: open checks the header and optional
 * password, initialize reads the directory into parallel arrays indexed by entry, and getFile
 * rewinds the stream to copy one entry's bytes. The static Resource method uses this to turn an
 * image in puzzle.res into a linear-filtered Texture. Integers are read little-endian and
 * checksums use a CRC-32 table built when the class loads.
 */
package com.obmetra.game.util;

import android.content.res.AssetManager;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import game.elrotix.puzzle.util.GameUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Resource{
	/**
	 * True only after the stream opened and verify accepted it; findFile returns -1 otherwise.
	 */
	boolean open;
	boolean encrypt;
	int count;
	String name[];
	int crc32[];
	int offset[];
	int size[];
	int packed[];
	byte pass[];
	InputStream stream;
   
	public Resource(){
		open=false;
		encrypt=false;
	}
	
	public Resource(String res,String pass){
		open=false;
		encrypt=false;
	   	open(res,pass);
	}
	
	/**
	 * Opens and closes the archive on every call and returns null on any failure, including an
	 * unknown name, since null data then throws inside the try.
	 */
	public static Texture Resource(String fileName){
		Texture image =null;
		Resource res = new Resource("puzzle.res","");
		try {
			byte[] data = res.getFile(String.valueOf(fileName), false);
			Pixmap pix = new Pixmap(data,0,data.length);
			image = new Texture(pix);
			image.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
		} catch (Exception e) {
		}
		res.close();
		return image;
	}
	
	public void open(String res, String pass){
	    if(stream!=null)
	        close();
	    try{
	    	AssetManager am=GameUtil.getInstance().getAssets();
	    	stream=am.open(res);
	    }catch(Exception e){}
	    // If verify fails the stream is kept but open stays false, so lookups miss until close or
	    // another open.
	    if(stream!=null && verify(pass)){
	        initialize();
	        open=true;
	    }
	}
	public void close(){
	    if(stream!=null){
	        try{
	            open=false;
	            stream.close();
	            stream=null;
	            release();
	        }catch(IOException ex){
	           ex.printStackTrace();
	        }
	    }
	}	   
	public byte[] getFile(String name, boolean verifyFile){
		int i=findFile(name);
	  	if (i==-1)
	    	return null;
	   	// Entries whose unpacked size differs from their stored size yield null.
	   	if(size[i]!=packed[i])
	      	return null;
	   	byte[] data;
	   	int s=size[i];
	   	try{
	    	data=new byte[s];
	        // Relies on reset returning to the archive's start, as initialize also does, because
	        // offset is counted from there.
	        stream.reset();
	        DataInputStream in=new DataInputStream(stream);
	        in.skipBytes(offset[i]);
	        // Reads all s bytes; an entry cut short by the end of the file throws and yields null.
	        in.readFully(data);
	        if(verifyFile){
	            int crc=crc32(data,0,s);
	            if (crc!=crc32[i])
	                return null;
	        }
	        if(encrypt)
	            Unencrypt(data);
	   	}catch(IOException ex){
	           ex.printStackTrace();
	           data=null;
	   	}
	   	return data;
	}
	boolean verify(String pass){
	   	boolean success=false;
		byte[] v=new byte[4];
	   	try{
	       	stream.read(v);
	       	if (v[0]=='R' && v[1]=='E' && v[2]=='S' && v[3]=='E'){//"RESE"
	           //check attribute
	           byte atttribute=(byte)stream.read();
	           // Bit 0 of the attribute byte marks a password-protected archive whose next dword
	           // must equal the CRC-32 of the password's low char bytes.
	           if((atttribute & 1)!=0){
	            	if (pass==null)
	              		return false;
	            	int passlen=pass.length();
	               this.pass=new byte[passlen];
	               for(int i=0;i<passlen;i++)
	                  	this.pass[i]=(byte)pass.charAt(i);
	               int passcrc=readDword(stream);
	               if(passcrc!=crc32(this.pass,0,passlen)){
	                  this.pass=null;
	                  return false;
	               }
	           }
	           encrypt=(atttribute &1)!=0;
	           success=true;
	       }
	   	}catch(IOException ex){
	       	ex.printStackTrace();
	   	}
	   	return success;
	}
	void initialize(){
	   	try{
	       	stream.reset();
	       	// Skips the four magic bytes, the attribute byte and the password CRC dword, so the
	       	// entry count always starts at byte 9.
	       	stream.skip(4);
	       	stream.skip(1);//attribute
	       	stream.skip(4);
	       	count=readDword(stream);
	       	name=new String[count];
	       	offset=new int[count];
	       	size=new int[count];
	       	packed=new int[count];
	       	crc32=new int[count];
	       
	       	// Per entry: name, 8 skipped bytes, packed size, a flag byte saying whether an
	       	// unpacked size dword follows, offset, the packed data itself, then its CRC.
	       	for(int i=0;i<count;i++){
	        	name[i]=readName(stream);
	        	stream.skip(8);
	        	packed[i]=readDword(stream);
	           	if(stream.read()!=0)
	            	size[i]=readDword(stream);
	           	else
	            	size[i]=packed[i];
	            offset[i]=readDword(stream);
	            stream.skip(packed[i]);
	            crc32[i]=readDword(stream);
	        }		   
	   	}catch(IOException ex){
	       ex.printStackTrace();
	   	}
	}
	void release(){
		name=null;
	   	offset=null;
	   	size=null;
	   	packed=null;
	   	crc32=null;
	   	count=0;
	   	encrypt=false;
	   	pass=null;
	}
	int findFile(String name){
	   	if(open){
	       	for (int i=0;i<count;i++){
	        	if(name.equals(this.name[i]))
	            	return i;
	        }
	       	return -1;
	   	}
	   	return -1;
	}
	short readWord(InputStream stream){
	   	short data=-1;
	   	try{
	       data=(short)(stream.read() & 0xFF);
	       data|=((short)((stream.read() & 0xFF) << 8));
	       
	   	}catch(IOException ex){
	       ex.printStackTrace();
	   	}
	   	return data;
	}
	/**
	 * Little-endian: bytes 0x10, 0x02, 0, 0 give 0x0210, which is 528.
	 */
	int readDword(InputStream stream){
	   	int data=-1;
	   	try{
	       data =(stream.read() & 0xFF);
	       data|=(stream.read() & 0xFF) << 8;
	       data|=(stream.read() & 0xFF) << 16;
	       data|=(stream.read() & 0xFF) << 24;
	   	}catch(IOException ex){
	       ex.printStackTrace();
	   	}
	   	return data;
	}
	String readName(InputStream stream){
	   	String name;
	   	try{
	       // One length byte, then one byte per character, so a name holds at most 255 single-byte
	       // chars.
	       int len=stream.read();
	       StringBuffer strbuf=new StringBuffer(len);
	       for(int i=0;i<len;i++){
	           char ch=(char)stream.read();
	           strbuf.append(ch);
	       }
	       name=strbuf.toString();
	       return name;
	   	}catch(IOException ex){
	   	   	ex.printStackTrace();
			return null;
	   	}
	}
	void Unencrypt(byte[] data){
	   	// Each byte chosen is XORed with the password byte at the same position modulo the
	   	// password length; zero bytes stay as they are. encrypt is true only when verify set pass,
	   	// so pass is non-null here.
	   	for (int i=0;i<data.length;i++){
	       	if(data[i]!=0 && find(data,data[i])==-1)
	           	data[i]^=pass[i % pass.length];
	   	}
	}
	int find(byte[] data,byte ch){
	   	for (int i=data.length-1;i>=0;i--){
	       	if(data[i]==ch)
	       	   	return i;
	   	}
	   	return -1;
	}
	
	/*
	 * 用CRC32算法计算buf中的数据的CRC32数值
	 */
	static long[] crcTable;

	static {
		makeCrc32Table();
	}

	/**
	 * Builds the reflected CRC-32 lookup table: each entry is its index shifted right eight times,
	 * XORing in the polynomial whenever the low bit was set.
	 */
	public static void makeCrc32Table() {
		crcTable = new long[256];
		for (int n = 0; n < 256; n++) {
			long c = n;
			for (int k = 0; k < 8; k++) {
				if ((c & 0x1) == 1) {
					c = 0xedb88320L ^ (c >> 1);
				} else {
					c = c >> 1;
				}
			}
			crcTable[n] = c;
		}
	}

	/**
	 * endPos is an exclusive end index, not a length: crc32(buf, 2, 5) covers buf[2] to buf[4].
	 * Masking with 0xFF keeps the table index in 0..255 even when a negative byte widens with sign
	 * bits.
	 */
	public static int crc32(byte[] buf, int startPos, int endPos) {
		long crc = 0xFFFFFFFFL;
		for (int n = startPos; n < endPos; n++) {
			crc = crcTable[(int) ((crc ^ buf[n]) & 0xFF)] ^ (crc >> 8);
		}
		crc = crc ^ 0xFFFFFFFFL;
		return (int) crc;
	}
}

/*
 * Converts a file's bytes to Base64 text and writes Base64 text back out as a file, using
 * Android's Base64 with flag 0 (DEFAULT), which breaks long output into lines.
 */
package cn.meltania.gyy.tv.file;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileCodec {
    public static String encodeFile(String fileName) {
        String encodeBase64 = "";
        File file = new File(fileName);
        try {  
            FileInputStream inputStream = new FileInputStream(file); 
            // The buffer is sized from file.length() cast to int and filled by a single read call;
            // any exception, such as a missing file, makes the method return an empty string.
            byte[] bs = new byte[(int) file.length()];
            inputStream.read(bs);  
            inputStream.close(); 
            encodeBase64 = Base64.encodeToString(bs, 0);
        } catch (Exception e) {
            e.printStackTrace();  
            encodeBase64 = "";
        }    
        return encodeBase64;
    }
    
    public static void decodeToFile(String encodeBase64, String fileName) {
        try {  
            // Text that is not valid Base64 throws IllegalArgumentException, which is caught
            // below, so no file is written; otherwise any existing file at fileName is
            // overwritten.
            byte[] decodeBase64 = Base64.decode(encodeBase64, 0);
            FileOutputStream outputStream = new FileOutputStream(fileName);  
            outputStream.write(decodeBase64);
            outputStream.close(); 
        } catch (Exception e) {
            e.printStackTrace();  
        }
        
    }
}

/*
 * Runs as a worker thread that keeps POSTing a fixed 150 KB buffer to one URL for about ten
 * seconds. Each completed upload is added to the shared static counter
 * HttpUploadTest.uploadedKByte. The update locks on the HttpUploadTest class, so threads adding to
 * the counter at the same time cannot lose each other's increments.
 */
package com.belrerio.speedtest.Test;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class HandlerUpload extends Thread{

    URL url;

    public HandlerUpload(URL url){
        this.url = url;
    }

    @Override
    public void run(){
        DataOutputStream dos = null;
        HttpURLConnection con = null;
        // 1024 * 150 = 153600 zero bytes, so each successful POST adds 153600 / 1024 = 150 to
        // uploadedKByte.
        byte[] bs = new byte[1024 * 150];
        long startTime = System.currentTimeMillis();
        while (true){
            try{
                con = (HttpURLConnection) url.openConnection();
                con.setDoOutput(true);
                con.setRequestMethod("POST");
                con.setRequestProperty("Connection", "Keep-Alive");
                dos = new DataOutputStream(con.getOutputStream());
                dos.write(bs,0,bs.length);
                dos.flush();
                // Reading the response code waits for the server's reply, so the counter only
                // grows after the whole body was sent and answered.
                con.getResponseCode();
                synchronized (HttpUploadTest.class){
                    HttpUploadTest.uploadedKByte = (int) (HttpUploadTest.uploadedKByte+((double) bs.length/1024));
                }
                dos.close();
                con.disconnect();
            }catch (Exception e){
                e.printStackTrace();
                if(con != null){
                    con.disconnect();
                }
            }
            // Stops after at least 10 seconds, whether the last POST went through or failed.
            if((System.currentTimeMillis() - startTime)/1000.0 >= 10){
                break;
            }
        }
    }
}

/*
 * A thread that measures upload speed: run starts four HandlerUpload threads on the same URL,
 * waits for all of them, and turns the kilobytes in the shared static uploadedKByte into Mbit/s
 * over the elapsed wall time.
 */
package com.belrerio.speedtest.Test;

import java.net.URL;

public class HttpUploadTest extends Thread {

    static int uploadedKByte = 0;
    String fileURL;
    double uploadRate = 0;

    public HttpUploadTest(String fileURL) {
        this.fileURL = fileURL;
    }

    /**
     * The upload rate in Mbit/s, once run has finished.
     */
    public double getUploadRate() {
        return uploadRate;
    }

    @Override
    public void run() {
        // Reset first, or a second test would add to the previous total.
        uploadedKByte = 0;
        long startTime = System.currentTimeMillis();
        try {
            URL url = new URL(fileURL);
            HandlerUpload[] handlers = new HandlerUpload[4];
            for (int i = 0; i < handlers.length; i++) {
                handlers[i] = new HandlerUpload(url);
                handlers[i].start();
            }
            for (HandlerUpload handler : handlers) {
                handler.join();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        double seconds = (System.currentTimeMillis() - startTime) / 1000.0;
        // KB to bits, then to Mbit: 1250 KB in 2 s gives 1250 * 1024 * 8 / 1e6 / 2 = 5.12 Mbit/s.
        uploadRate = uploadedKByte * 1024.0 * 8 / 1000 / 1000 / seconds;
    }
}

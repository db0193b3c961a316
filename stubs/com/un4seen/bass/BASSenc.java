/*
 * STAND-IN for BASSenc (un4seen; native, not served by any registry). Only the members the app
 * calls: BASS_Encode_Start with BASS_ENCODE_PCM writes what is decoded from the channel
 * (BASS_ChannelGetData) to a 16-bit PCM WAV file; BASS_Encode_Stop completes the file's header.
 * Any other encoding (a command line, no BASS_ENCODE_PCM flag) fails with BASS_ERROR_CODEC.
 * BASSenc_MP3's encoder is one of these encoders, writing MP3 in place of the PCM.
 */
package com.un4seen.bass;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

public class BASSenc {
    public static final int BASS_ENCODE_PCM = 64;

    private static int nextHandle = 1;
    private static final Map<Integer, Encoder> encoders = new HashMap<>();

    static class Encoder {
        RandomAccessFile file;
        BASS.Channel channel;
        long dataBytes;

        /**
         * Given BASS_ENCODE_PCM, BASSenc writes the data of a floating-point channel as float
         * unless other flags ask for something else. This stub always writes 16-bit samples,
         * rounding and clamping each one.
         */
        void write(float[] samples, int count) {
            byte[] bytes = new byte[count * 2];
            for (int i = 0; i < count; i++) {
                int v = Math.max(-32768, Math.min(32767, Math.round(samples[i] * 32767f)));
                bytes[i * 2] = (byte) v;
                bytes[i * 2 + 1] = (byte) (v >> 8);
            }
            try {
                output(bytes);
                dataBytes += bytes.length;
            } catch (IOException e) {
                BASS.error = BASS.BASS_ERROR_FILEOPEN;
            }
        }

        /** Writes a block of 16-bit PCM (interleaved, little-endian) to the file. */
        void output(byte[] pcm) throws IOException {
            file.write(pcm);
        }

        void finish() throws IOException {
            file.seek(0);
            file.write(header(channel.freq, channel.chans, dataBytes));
            file.close();
        }
    }

    static byte[] header(int freq, int chans, long dataBytes) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put(new byte[]{'R', 'I', 'F', 'F'}).putInt((int) (36 + dataBytes)).put(new byte[]{'W', 'A', 'V', 'E'});
        b.put(new byte[]{'f', 'm', 't', ' '}).putInt(16).putShort((short) 1).putShort((short) chans)
                .putInt(freq).putInt(freq * chans * 2).putShort((short) (chans * 2)).putShort((short) 16);
        b.put(new byte[]{'d', 'a', 't', 'a'}).putInt((int) dataBytes);
        return b.array();
    }

    public static int BASS_Encode_Start(int handle, String file, int flags, Object proc, Object user) {
        // proc and user are ignored, so no ENCODEPROC callback ever runs. BASSenc would hand the
        // encoded data to that callback.
        BASS.Channel channel = BASS.get(handle);
        if (channel == null) return 0;
        if ((flags & BASS_ENCODE_PCM) == 0) {
            BASS.error = BASS.BASS_ERROR_CODEC;
            return 0;
        }
        try {
            Encoder encoder = new Encoder();
            encoder.file = new RandomAccessFile(file, "rw");
            encoder.file.setLength(0);
            encoder.file.write(header(channel.freq, channel.chans, 0));
            return register(encoder, channel);
        } catch (IOException e) {
            BASS.error = 33; // BASS_ERROR_CREATE
            return 0;
        }
    }

    /** Attaches the encoder to the channel and gives it a handle for BASS_Encode_Stop. */
    static synchronized int register(Encoder encoder, BASS.Channel channel) {
        // BASSenc lets several encoders run on one channel. Here a new encoder replaces the
        // channel's previous one, which then gets no more data.
        encoder.channel = channel;
        channel.encoder = encoder;
        int id = nextHandle++;
        encoders.put(id, encoder);
        BASS.error = 0;
        return id;
    }

    public static boolean BASS_Encode_Stop(int handle) {
        Encoder encoder;
        synchronized (BASSenc.class) {
            encoder = encoders.remove(handle);
        }
        if (encoder == null) {
            BASS.error = BASS.BASS_ERROR_HANDLE;
            return false;
        }
        try {
            encoder.finish();
        } catch (IOException e) {
            BASS.error = BASS.BASS_ERROR_FILEOPEN;
            return false;
        }
        encoder.channel.encoder = null;
        BASS.error = 0;
        return true;
    }
}

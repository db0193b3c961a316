/*
 * STAND-IN for BASSenc_MP3 (un4seen; native, not served by any registry). BASS_Encode_MP3_StartFile
 * hands what is decoded from the channel to jump3r's LAME encoder (de.sciss:jump3r), which writes
 * the MP3 frames to the file; BASSenc.BASS_Encode_Stop writes the last frames and closes it. The
 * options are not read: the file keeps the channel's rate and channels at LAME's default bitrate.
 */
package com.un4seen.bass;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.IOException;
import java.io.RandomAccessFile;

import javax.sound.sampled.AudioFormat;

public class BASSenc_MP3 {

    static final class Mp3Encoder extends BASSenc.Encoder {
        LameEncoder lame;
        byte[] frames;

        @Override
        void output(byte[] pcm) throws IOException {
            for (int offset = 0; offset < pcm.length; offset += lame.getPCMBufferSize()) {
                int length = Math.min(lame.getPCMBufferSize(), pcm.length - offset);
                file.write(frames, 0, lame.encodeBuffer(pcm, offset, length, frames));
            }
        }

        @Override
        void finish() throws IOException {
            file.write(frames, 0, lame.encodeFinish(frames));
            lame.close();
            file.close();
        }
    }

    public static int BASS_Encode_MP3_StartFile(int handle, String options, int flags, String file) {
        // flags are ignored as well, so an encoder started with BASS_ENCODE_AUTOFREE is not
        // stopped when its channel is freed; it stays open until BASS_Encode_Stop.
        BASS.Channel channel = BASS.get(handle);
        if (channel == null) return 0;
        try {
            Mp3Encoder encoder = new Mp3Encoder();
            encoder.lame = new LameEncoder(new AudioFormat(channel.freq, 16, channel.chans, true, false));
            encoder.frames = new byte[encoder.lame.getMP3BufferSize()];
            encoder.file = new RandomAccessFile(file, "rw");
            encoder.file.setLength(0);
            return BASSenc.register(encoder, channel);
        } catch (IOException e) {
            BASS.error = 33; // BASS_ERROR_CREATE
            return 0;
        }
    }
}

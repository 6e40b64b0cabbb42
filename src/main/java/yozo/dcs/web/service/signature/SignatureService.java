/*
 * Hands out exclusive file locks through one shared instance, so two callers cannot sign the same
 * file at once. getFileLock opens the file read-write, tries a non-blocking lock, and wraps the
 * open channel in ChannelLock, whose release closes the channel and with it the lock. On any
 * failure the channel is closed and null is returned, so null covers both a busy file and a
 * missing one.
 */
package yozo.dcs.web.service.signature;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

import yozo.dcs.web.log.LogUtil;

/**
 * 签章: 签章期间锁定文件, 同一文件不能同时签章
 */
public class SignatureService {

    private static final SignatureService INSTANCE = new SignatureService();

    private SignatureService() {
    }

    public static SignatureService getInstance() {
        return INSTANCE;
    }

    /**
     * @return 文件的排他锁, 文件不存在或已被锁定时返回 null
     */
    public FileLock getFileLock(String file) {
        if (file == null || !new File(file).isFile()) {
            return null;
        }
        FileChannel channel = null;
        try {
            channel = new RandomAccessFile(file, "rw").getChannel();
            // The lock that tryLock returns is not kept, because closing the channel releases it.
            if (channel.tryLock() != null) {
                return new ChannelLock(channel);
            }
        } catch (OverlappingFileLockException e) {
            // 本进程已锁定该文件
        } catch (IOException e) {
            LogUtil.error(e);
        }
        try {
            if (channel != null) {
                channel.close();
            }
        } catch (IOException e) {
            LogUtil.error(e);
        }
        return null;
    }

    /**
     * 释放时关闭文件, 同时释放文件上的锁
     */
    private static class ChannelLock extends FileLock {

        ChannelLock(FileChannel channel) {
            super(channel, 0L, Long.MAX_VALUE, false);
        }

        @Override
        public boolean isValid() {
            return channel().isOpen();
        }

        @Override
        public void release() throws IOException {
            channel().close();
        }
    }
}

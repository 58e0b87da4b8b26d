/*
 * Two byte queues for a device link, each with its own lock. In ReadDataBuffer a producer prepares
 * a chunk with newChunk and fills it with appendData, which queues the full chunk through
 * commitChunk. readData takes the queued chunks in order through nextChunk and waits on mEmpty
 * until they cover the request. WriteDataBuffer holds whole outgoing messages: takeChunk slices
 * the head message into pieces, and dequeue drops it and starts the next, calling the
 * WriteCallback each time.
 */
package com.valvavia.android.twootablue.ibluz.device;

import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DataBuffer {

  public static class ReadDataBuffer {
    public final Lock mLock = new ReentrantLock();
    public final Condition mEmpty = mLock.newCondition();
    public ArrayList<byte[]> mList = new ArrayList<byte[]>();
    public byte[] mReadData = null;
    public int mDataSize = 0;
    public int mReadPosition = 0;
    public byte[] mData = null;
    public int mWritePosition = 0;

    public ReadDataBuffer() {
      mList.clear();
    }

    /**
     * Copies data at the write position of the chunk from newChunk, so the data must fit in the
     * space left or arraycopy throws. Once the chunk is exactly full it is queued for readers.
     */
    public void appendData(byte[] data) {
      int length = data.length;
      byte[] writeData = mData;
      int writePos = mWritePosition;
      System.arraycopy(data, 0, writeData, writePos, length);
      writePos += length;
      mWritePosition = writePos;

      if (writePos >= mData.length) {
        commitChunk();
      }
    }

    // Blocks until enough chunks are queued to skip offset bytes and fill length bytes.
    public int readData(byte[] out, int offset, int length) throws Exception {
      int requested = length;
      int bytesRead = 0;
      boolean isEmpty;

      mLock.lock();
      try {

        // Example: with 20 bytes left in the current chunk, a read of 30 at offset 0 copies those
        // 20 and length drops to 10. The next 20-byte chunk is then taken, and the final copy
        // leaves 10 bytes in it.
        while (mDataSize < offset + length) {
          int available = mDataSize - offset;

          if (available > 0) {
            System.arraycopy(mReadData, mReadPosition + offset, out,
                bytesRead, available);
            offset = 0;
            bytesRead += available;
            length -= available;
          } else if (mDataSize > 0) {
            offset -= mDataSize;
          }

          // nextChunk runs with the lock held; await releases the lock so that commitChunk can add
          // a chunk and signal.
          isEmpty = !nextChunk();
          while (isEmpty) {
            mEmpty.await();
            isEmpty = !nextChunk();
          }
        }

        System.arraycopy(mReadData, mReadPosition + offset, out,
            bytesRead, length);
        // Remaining bytes of the current chunk stay available to the next call. The skipped
        // offset bytes are consumed along with the copied ones.
        mReadPosition += offset + length;
        mDataSize -= offset + length;
        return requested;
      } finally {
        mLock.unlock();
      }
    }

    public final void commitChunk() {
      mLock.lock();
      mList.add(mData);
      mEmpty.signal();
      mLock.unlock();
    }

    @SuppressWarnings("ConstantConditions")
    public final boolean nextChunk() {
      // Drops the chunk just read and makes the oldest queued chunk current. On the first call
      // mReadData is null, nothing matches and nothing is removed.
      mList.remove(mReadData);
      if (mList.size() > 0) {
        mReadData = mList.get(0);
        mDataSize = mReadData.length;
        mReadPosition = 0;
        return true;
      }
      return false;
    }

    public void newChunk(int number) {
      mData = new byte[number];
      mWritePosition = 0;
    }
  }

  public abstract static class WriteCallback {

    public abstract void onStart();
  }

  public static class WriteDataBuffer {
    public final Lock queueLock = new ReentrantLock();

    public ArrayList<byte[]> list = new ArrayList<byte[]>();
    public byte[] currentData = null;
    public int sizeLeft = 0;
    public int currentPosition = 0;
    public int chunkSize = 20;
    public boolean chunkSizeChanged = false;
    public int futureChunkSize = 20;

    public WriteCallback mCallback;

    public WriteDataBuffer(WriteCallback callback) {
      list.clear();
      mCallback = callback;
    }

    @SuppressWarnings("ConstantConditions")
    public final void next() {
      // A size set by requestChunkSize takes effect only here, so a message already being sliced
      // keeps its chunk size.
      currentData = list.get(0);
      sizeLeft = currentData.length;
      currentPosition = 0;
      if ( chunkSizeChanged ) {
        chunkSize = futureChunkSize;
        chunkSizeChanged = false;
      }
      if (mCallback != null) {
        Log.d("ggrr9", "mCallback.onStart()...");
        mCallback.onStart();
      }
    }

    public void requestChunkSize(int size) {
      chunkSizeChanged = true;
      futureChunkSize = size;
    }

    public boolean isCurrentSent() {
      return sizeLeft == 0;
    }

    public boolean enqueue(byte[] buffer) {
      queueLock.lock();
      int n = list.size();
      list.add(buffer);
      // Only an add to an empty queue starts a message; otherwise the message waits until dequeue
      // reaches it.
      if (n == 0) {
        Log.d("ggrr9", "mCallback.onStart()...next1");
        next();
      }
      queueLock.unlock();
      return true;
    }

    public void dequeue() {
      queueLock.lock();
      list.remove(0);
      if (list.size() > 0) {
        Log.d("ggrr9", "mCallback.onStart()...next2");
        next();
      }
      queueLock.unlock();
    }

    public byte[] takeChunk() {
      // Example: a 45-byte message with chunkSize 20 yields pieces of 20, 20 and 5 bytes, after
      // which isCurrentSent is true.
      int size = sizeLeft > chunkSize ? chunkSize : sizeLeft;
      byte[] bytes = new byte[size];
      System.arraycopy(currentData, currentPosition, bytes, 0, size);
      sizeLeft -= size;
      currentPosition += size;
      return bytes;
    }
  }
}

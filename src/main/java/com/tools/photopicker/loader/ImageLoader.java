/*
 * Process-wide singleton that loads local image files into ImageViews through a memory LRU cache,
 * a DiskLruCache and sampled decoding. display serves memory hits straight to UiHandler; misses
 * become LoadTasks in pendingTasks, and each posts a message to workerHandler on LooperThread,
 * which waits for one of ten taskPermits, takes the newest task and runs it on loadExecutor. A
 * task tries disk, then decodes the file, hands new bitmaps to CacheWriter on saveExecutor,
 * releases its permit, caches in memory and posts the result through UiHandler, which binds it
 * only if the view's tag still matches.
 */
package com.tools.photopicker.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class ImageLoader {
   /**
    * Created lazily under the class lock in getInstance; the first Context passed sets up the
    * caches for the whole process.
    */
   private static ImageLoader instance=null;
    /**
     * 图片缓存的核心类
     */
    private LruCache<String, Bitmap> memoryCache;
    /**
     * Stays null when the directory could not be made or the cache could not be opened; disk reads
     * then return null and writes return early.
     */
    DiskLruCache diskCache=null;
    private Handler uiHandler;
   /**
    * Assigned by LooperThread on its own thread; workerReady starts with zero permits and gets one
    * release right after that assignment.
    */
   Handler workerHandler;
   volatile Semaphore workerReady=new Semaphore(0);
   /**
    * Caps running LoadTasks at THREAD_COUNT: WorkerHandler acquires a permit before starting each
    * task and doLoad releases it once decoding ends.
    */
   volatile Semaphore taskPermits;
   /**
    * Holds the last reqWidth passed to display, and every later task uses it as both width and
    * height.
    */
   int reqSize;
    /**
     * Accessed only inside the synchronized submitTask and takeTask.
     */
    private LinkedList<LoadTask> pendingTasks;
    final static Executor loadExecutor = Executors.newFixedThreadPool(10);
    private final static Executor saveExecutor = Executors.newFixedThreadPool(10);
    public static final Bitmap.CompressFormat COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
    public static final int COMPRESS_QUALITY = 100;
    private Thread loaderThread;
    /**
     * Carries one result to UiHandler, where url is compared with the view's tag.
     */
    class ResultHolder{
        Bitmap bitmap;
        ImageView imageView;
        String url;
    }
    private static final int THREAD_COUNT = 10;
    private ImageLoader(Context context){
        initialize(context);
    }
    private void initialize(Context context){
        resetMemoryCache();
        initDiskCache(context);
        // UiHandler is built without a Looper argument, so it binds to the looper of the thread
        // that first calls getInstance, and bitmaps are set on that thread.
        uiHandler = new UiHandler(this);
        loaderThread = new LooperThread(this);
        loaderThread.start();
        pendingTasks = new LinkedList<>();
        taskPermits = new Semaphore(THREAD_COUNT);
    }
    public synchronized static ImageLoader getInstance(Context context){
        if (null == instance) {
            instance = new ImageLoader(context);
        }
        return instance;
    }
    /**
     * 初始化内存缓存
     */
    public void resetMemoryCache() {
        try {
            // Old entries are evicted before the cache object is replaced; any failure there is
            // swallowed so a new cache is still built.
            if (memoryCache != null) clearMemoryCache();
        } catch (Throwable ignored) {}
        // 获取最大的运行内存
        long maxMemory = Runtime.getRuntime().maxMemory();
        // 用最大内存的1/8来存储图片
        int cacheSize = (int) (maxMemory / 8);
        memoryCache = new BitmapCache(this, cacheSize);
    }
    /**
     * 初始化磁盘缓存
     */
    private void initDiskCache(Context context) {
        try {
            File dir = DeviceUtils.getDiskCacheDir(context.getApplicationContext(), "images");
            if (!dir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                dir.mkdirs();
            }
            // One value per entry and a 15 MiB (15728640 byte) limit; any exception, including a
            // null directory from getDiskCacheDir, leaves diskCache null.
            diskCache = DiskLruCache.open(dir, DeviceUtils.getVersionCode(context.getApplicationContext()), 1, 15 * 1024 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void display(String path,ImageView view,int reqWidth,int reqHeight){
        if (TextUtils.isEmpty(path) || view == null) {
            throw new IllegalArgumentException("args may not be null");
        }
        // reqHeight is not read here or stored anywhere.
        reqSize=reqWidth;
        // The tag records which path the view currently wants; results for an older path are
        // dropped by UiHandler.
        view.setTag(path);
        Bitmap bitmap=getFromMemory(path);
        if (bitmap == null) {
            submitTask(new LoadTask(path, view));
        } else {
            //从内存中取出图片，发送消息给Ui线程显示
            ResultHolder holder = new ResultHolder();
            holder.bitmap = bitmap;
            holder.imageView = view;
            holder.url = path;
            Message message = Message.obtain();
            message.obj = holder;
            uiHandler.sendMessage(message);
        }
    }
    private synchronized void submitTask(LoadTask task) {
        try {
            // 等待，确保workerHandler已经创建
            if (workerHandler == null) workerReady.acquire();
        } catch (InterruptedException e) {
        }
        pendingTasks.add(task);
        // One message per queued task keeps message and task counts equal, so each handled message
        // has a task to take.
        workerHandler.sendEmptyMessage(0);
    }
    final synchronized LoadTask takeTask(){
        // Taking from the tail gives LIFO order: the most recently requested path is loaded first.
        return pendingTasks.removeLast();
    }
    private Bitmap getFromMemory(String key) {
        return memoryCache.get(key);
    }
    /**
     * 将图片加入缓存
     */
    private void putToMemory(String key, Bitmap value) {
        if (TextUtils.isEmpty(key) || value == null) return;
        //noinspection ResultOfMethodCallIgnored
        memoryCache.put(key, value);
    }
    /**
     * 清空内存缓存
     */
    public void clearMemoryCache() {
        if (memoryCache != null) memoryCache.evictAll();
    }
    /**
     * 从磁盘缓存中取出图片
     */
    private Bitmap getFromDisk(String path) {
        Bitmap bitmap = null;
        try {
            // Disk entries use the MD5 hex of the path as key, the same key CacheWriter writes. A
            // miss, an IOException or a disk cache that failed to open returns null.
            String key = DeviceUtils.md5(path);
            DiskLruCache.Snapshot snapshot = diskCache == null ? null : diskCache.get(key);
            if (snapshot != null) {
                InputStream is = snapshot.getInputStream(0);
                bitmap = BitmapFactory.decodeStream(is);
                snapshot.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    private boolean compressBitmap(Bitmap bitmap, OutputStream os) {
        // CacheWriter commits only what compress reports as written.
        return bitmap.compress(COMPRESS_FORMAT, COMPRESS_QUALITY, os);
    }
    /**
     * 根据需求的宽和高计算适当的压缩比例
     *
     * @param options  图片解析选项
     * @param reqWidth 需求大小的宽
     * @param reqHeight 需求大小的高
     * @return 图片的压缩比例
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;
        // Example: a 4000x3000 image with a 200x200 request gives ratios 20 and 15, so
        // inSampleSize 20, which the decoder may round down to a power of two; an image within the
        // request stays at 1.
        if (width > reqWidth || height > reqHeight) {
            final int widthRatio = Math.round(width * 1.0f / reqWidth);
            final int heightRatio = Math.round(height * 1.0f / reqHeight);
            inSampleSize = Math.max(widthRatio, heightRatio);
        }
        return inSampleSize;
    }
    private Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        // 只解析图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // 根据图片的原始宽高计算压缩比例
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 按计算出的inSampleSize参数加载图片
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
    /**
     * 将图片写入磁盘缓存
     */
    class CacheWriter extends Thread {

        String url;
        Bitmap bitmap;

        public CacheWriter(String url, Bitmap bitmap) {
            this.url = url;
            this.bitmap = bitmap;
        }

        public void run() {
            DiskLruCache.Editor editor = null;
            try {
                if (diskCache == null) return;
                String key = DeviceUtils.md5(url);
                // edit returns null while another edit of the same key is open, and this write is
                // then skipped.
                editor = diskCache.edit(key);
                if (editor != null) {
                    OutputStream os = editor.newOutputStream(0);
                    boolean saved = compressBitmap(bitmap, os);
                    os.close();
                    if (saved) {
                        editor.commit();
                    } else {
                        editor.abort();
                    }
                }
                diskCache.flush();
            } catch (IOException e) {
                e.printStackTrace();
                // On an I/O failure an unfinished edit is rolled back so the key is not left
                // locked.
                if (editor != null) editor.abortUnlessCommitted();
            }
        }
    }
    /**
     * WorkerHandler runs it with reqSize passed twice, so params[0] and params[1] are the target
     * width and height.
     */
    public class LoadTask extends AsyncTask<Integer, Void, Bitmap> {

        private final String url;
        /**
         * Weak so a queued or running task does not keep a discarded view alive; a collected view
         * reaches UiHandler as null and is skipped.
         */
        private final WeakReference<ImageView> imageViewRef;

        public LoadTask(String url, ImageView view) {
            if (view == null || url == null) {
                throw new IllegalArgumentException("args may not be null");
            }
            this.url = url;
            this.imageViewRef = new WeakReference<>(view);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            return doLoad(params);
        }

        protected Bitmap doLoad(Integer[] params) {
            Bitmap bitmap = getFromDisk(url);
            if (bitmap == null) {
                //如果在磁盘缓存找不到图片，则从文件解析图片
                bitmap = decodeSampledBitmap(url, params[0], params[1]);
                //单独开启一个线程将图片保存到硬盘
                if (bitmap != null) {
                    saveExecutor.execute(new CacheWriter(url, bitmap));
                }
            }
            // The permit goes back before caching and delivery, so WorkerHandler can start another
            // task as soon as decoding ends; a null bitmap still releases it.
            taskPermits.release();
            putToMemory(url, bitmap);
            // A null bitmap is not stored by putToMemory, so this then returns null unless another
            // task has cached the same path.
            return getFromMemory(url);
        }

        /**
         * 任务取消后不向Ui线程发送消息
         */
        @Override
        protected void onCancelled(Bitmap result) {
            discardResult(result);
        }

        /**
         * 任务取消时的处理，默认不做任何事
         */
        protected void discardResult(Bitmap result) {

        }

        @Override
        protected void onPostExecute(Bitmap result) {
            deliverResult(result);
        }

        /**
         * Posting through uiHandler rather than setting the bitmap directly puts loaded results
         * and memory hits through the same tag check.
         */
        protected void deliverResult(Bitmap result) {
            ResultHolder holder = new ResultHolder();
            holder.bitmap = result;
            holder.imageView = imageViewRef.get();
            holder.url = url;

            Message message = Message.obtain();
            message.obj = holder;
            uiHandler.sendMessage(message);
        }
    }
}

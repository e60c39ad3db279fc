/*
 * Keeps the splash picture in step with the server. checkSplashPicture sends the name of the
 * picture now shown. Status 1 means a different picture is available: downLoadPicture fetches it,
 * getBitMap decodes it and shows it through the view, and saveImage writes it into the Splash
 * cache folder as its only file. Status 2 empties the cache and asks the view for the built-in
 * picture, so the next launch starts from the default name. Any other reply, or a failure, leaves
 * the current picture in place.
 */
package com.norlatro.zhcccus.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.norlatro.zhcccus.bean.SplashPictureBean;
import com.norlatro.zhcccus.bean.pictureBody;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.personal.http.personalHttp;
import com.norlatro.zhcccus.util.fileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class SplashPresenter {

    private Context context;
    private splashView view;

    public SplashPresenter(Context context, splashView view) {
        this.context = context;
        this.view =view;
    }

    public void checkSplashPicture(String iconName){
        personalHttp.getInstance().checkSplash(new pictureBody(iconName)).enqueue(new retrofit2.Callback<MyHttpResult<List<SplashPictureBean>>>() {
            @Override
            public void onResponse(retrofit2.Call<MyHttpResult<List<SplashPictureBean>>> call, Response<MyHttpResult<List<SplashPictureBean>>> response) {
                if(response.body()!=null && response.body().getStatus() == 1){
                    // Only the first entry of the result list is used, and its icon name becomes
                    // the cached file name.
                    downLoadPicture(response.body().getResult().get(0).getIcon());
                }else if(response.body()!=null && response.body().getStatus() == 2){
                    // If the folder did not exist it is only created, and the view is not asked to
                    // change picture.
                    File appDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/Splash");
                    if (!appDir.exists()) {
                        appDir.mkdir();
                    }else{
                        fileUtils.deleteAllFiles(appDir);
                        view.splashDefaultPicture();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<MyHttpResult<List<SplashPictureBean>>> call, Throwable t) {

            }
        });
    }

    private void downLoadPicture(String iconName){
        // The icon name is added as a path segment of a fixed download address.
        String url = "http://app.campus.example/combfream/rest/files/pictures/"+iconName+"/7/0";
        personalHttp.getInstance().updateLoginPicture(url).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                // Non-2xx replies are dropped without notice.
                if(response.isSuccessful()){
                    getBitMap(response,iconName);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {

            }
        });

    }
    private void getBitMap(Response<ResponseBody> response,String iconName){
        // The whole body is copied into memory in 1024-byte reads before decoding, since
        // BitmapFactory.decodeByteArray needs the full array.
        InputStream inputStream = response.body().byteStream();
        ByteArrayOutputStream outStream=new ByteArrayOutputStream();
        byte[] buffer=new byte[1024];
        int len;
        try {
            while((len=inputStream.read(buffer))!=-1){
                outStream.write(buffer,0,len);
            }
            byte[] bmp_buffer=outStream.toByteArray();
            Bitmap bitmap= BitmapFactory.decodeByteArray(bmp_buffer,0, bmp_buffer.length);
            // The picture is shown before it is saved, so it appears on this launch even if the
            // write fails.
            view.getSplashBackground(bitmap);
            saveImage(bitmap,iconName);
            outStream.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void saveImage(Bitmap bmp,String iconName) {
        try {
            File appDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/Splash");
            File file = new File(appDir, iconName);
            // Rejects names that resolve outside the cache folder. For example, "../x.png"
            // resolves to the parent folder and returns without saving, while "a.png" passes.
            if (!file.getCanonicalPath().startsWith(appDir.getCanonicalPath() + File.separator)) {
                return;
            }
            if (!appDir.exists()) {
                appDir.mkdir();
            }else{
                // Clearing before writing keeps a single file, which checkSplashBackground reads
                // as the current picture on the next launch.
                fileUtils.deleteAllFiles(appDir);
            }
            FileOutputStream fos  = new FileOutputStream(file);
            // Written as JPEG at quality 100.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

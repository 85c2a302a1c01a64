/*
 * Two lifecycles meet here: resume and pause own the camera, while the surface callbacks own the
 * holder. Both sides call startPreview, which starts only once a camera and a holder both exist,
 * so the preview appears whichever comes first.
 */
package ce.camera;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import ce.ui.AbstractFragment;

/**
 * A full-page camera preview: the back camera is opened while the page is resumed and shows
 * its picture on the page's surface; it is released when the page pauses.
 */
public class CameraPage extends AbstractFragment implements SurfaceHolder.Callback {

    private Camera camera;
    private SurfaceHolder holder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        SurfaceView surface = new SurfaceView(inflater.getContext());
        surface.getHolder().addCallback(this);
        return surface;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // If opening fails, for example because the camera is in use, the RuntimeException
            // leaves camera null and startPreview does nothing.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        startPreview();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (camera != null) {
            // The preview stops before release, and the field is cleared because a released camera
            // cannot be used again; the next resume reopens it.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        this.holder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        this.holder = holder;
        startPreview();
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // Without a surface there is nowhere to draw, so the holder is dropped and the preview
        // stopped, while the camera stays open until pause.
        this.holder = null;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    private void startPreview() {
        if (camera == null || holder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // no preview on this surface
        }
    }
}

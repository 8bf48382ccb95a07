package com.kp.epaperpdf;

import android.app.DownloadManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's download manager as the host keeps it: a request is pending once enqueued, until
 * Host.playDownloads fetches it.
 */
@Implements(DownloadManager.class)
public class HostDownloadManager extends ShadowDownloadManager {
    static final List<DownloadManager.Request> REQUESTS = new CopyOnWriteArrayList<>();

    @Implementation
    @Override
    protected long enqueue(DownloadManager.Request request) {
        long id = super.enqueue(request);
        shadowOf(request).setStatus(DownloadManager.STATUS_PENDING);
        REQUESTS.add(request);
        return id;
    }
}

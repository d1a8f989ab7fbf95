/*
 * Queues batches of content IDs for download or upload and runs them one content at a time through
 * NflcInterface. AddDownItem and AddUpItem append a batch and start loading only when no batch is
 * in LOADING state. load() starts the first uncompleted content it finds in queue order. The end
 * and error callbacks mark contents completed, update the batch's percentage and state, and call
 * startLoad again, which moves the queue forward. _curQueueIndex and _curArrayIndex are shared
 * with every callback, which updates the content at those positions; the UI polls batches by index
 * and removes finished ones with okPressed or cancel.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.os.Handler;
import android.util.Log;

import com.talbeza.android.nflifeconnect.NflcClientEventCallback;
import com.talbeza.android.nflifeconnect.NflcClientTransferInfo;
import com.talbeza.android.nflifeconnect.NflcDownloadEventCallback;
import com.talbeza.android.nflifeconnect.NflcEventListener;
import com.talbeza.android.nflifeconnect.NflcFolderPublishEventCallback;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.NflcLoadImageEventCallback;
import com.talbeza.android.nflifeconnect.NflcPublishListLoadEventCallback;
import com.talbeza.android.nflifeconnect.NflcPublishListSaveEventCallback;
import com.talbeza.android.nflifeconnect.NflcRemotePlayEventCallback;
import com.talbeza.android.nflifeconnect.NflcRendererEventCallback;
import com.talbeza.android.nflifeconnect.NflcUploadEventCallback;

import java.util.ArrayList;

/**
 * Serves as its own download and upload callback. All other callback getters return null, so only
 * transfer events reach this object.
 */
public class DataTransferManager implements
        NflcEventListener, NflcUploadEventCallback, NflcDownloadEventCallback {

    /**
     * One batch from AddDownItem or AddUpItem. totalSize is the sum of its contents' sizes, state
     * holds a LoadState value, and percentage is bytes done times 100 divided by totalSize.
     */
    private final class QueueItem {
        private ArrayList<IndiItem> downuploadArr; //content array
        /**
         * Null for downloads. For uploads it is the server passed to dmcUploadStart.
         */
        String server_id;
        private long totalSize;
        private int state;
        private int percentage;
        private boolean is_download;
    }

    /**
     * One content of a batch. completed is set when the transfer ends, and also when the batch
     * fails, so load() skips it either way.
     */
    private final class IndiItem {
        private int contentsID;
        private long contentsSize;
        private boolean completed;
    }

    /**
     * Public getters take a position in this list. Positions shift down when an earlier batch is
     * removed.
     */
    private final ArrayList<QueueItem> Queue;
    private Handler _EventHandler;

    /**
     * Position of the batch and content that load() last selected. The transfer callbacks update
     * that content.
     */
    private int _curQueueIndex;
    private int _curArrayIndex;

    /**
     * Values for QueueItem.state: IDLE until load() starts the batch, LOADING after a successful
     * start call, COMPLETED when all contents are done, ERROR after a failure. getItemState
     * returns NONE for an index past the end.
     */
    public class LoadState {
        static final int LOAD_STATE_NONE = 0;
        static final int LOAD_STATE_IDLE = 1;
        static final int LOAD_STATE_LOADING = 2;
        static final int LOAD_STATE_ERROR = 3;
        static final int LOAD_STATE_COMPLETED = 4;
    }

    /**
     * Handler() binds to the constructing thread's Looper. pushListener registers this object so
     * NflcInterface delivers transfer callbacks to it.
     */
    public DataTransferManager() {

        Queue = new ArrayList<QueueItem>();
        _EventHandler = new Handler();
        NflcInterface.pushListener(this);
    }

    /**
     * Pairs popListener with the pushListener in the constructor.
     */
    @Override
    protected void finalize() throws Throwable {
       _EventHandler = null;
       NflcInterface.popListener(this);

       super.finalize();
    }

    /**
     * An index at or past size is ignored. The current index is decremented when an earlier batch
     * is removed, so it stays on the same batch: current 2, remove 0 gives current 1.
     */
    private void  removeQueue(int index)
    {
        if (Queue != null && index < Queue.size()) {
            if (Queue.get(index).downuploadArr != null) {
                Queue.get(index).downuploadArr.clear();
                (Queue.get(index)).downuploadArr = null;
            }
            Queue.remove(index);
            if (index < _curQueueIndex) {
                _curQueueIndex--;
            }
        }
    }

    private void clearQueue()
    {
        // Resets both positions so the next load() scan starts from the beginning.
        _curQueueIndex = 0;
        _curArrayIndex = 0;

        if (Queue != null) {
            for (QueueItem _queueItem : Queue) {
                if (_queueItem.downuploadArr != null) {
                    _queueItem.downuploadArr.clear();
                    _queueItem.downuploadArr = null;
                }
            }

            Queue.clear();
        }
    }

    /**
     * load the Item of queue
     * @return error if negative
     */
    private int load() {
        int ret = 0;

        // An empty queue returns 0 without starting anything.
        if (Queue != null && !Queue.isEmpty()) {
            // find non-completed item
            boolean found = false;
            // Scanning in queue order finishes earlier batches first. Example: if batch 0 is fully
            // completed and content 0 of batch 1 is not, the scan selects (1, 0).
            for (int i = 0; i < Queue.size(); i++) {
                for (int j = 0; j < Queue.get(i).downuploadArr.size(); j++) {
                    if (Queue.get(i).downuploadArr.get(j).completed == false) {
                        _curQueueIndex = i;
                        _curArrayIndex = j;
                        found = true;
                        break;
                    }
                }
                if (found) break;
            }

            // couldn't find any non-completed item
            if (!found) {
                // Returning 0 here ends startLoad's retry loop once nothing is left to transfer.
                return 0;
            }

            Log.d("[DownUpload]", "[DownUpload]_curQueueIndex: " + _curQueueIndex + " _curArrayIndex: " + _curArrayIndex);


            int contentsID = Queue.get(_curQueueIndex).downuploadArr.get(_curArrayIndex).contentsID;
            // A zero return from the start call marks the batch LOADING. Any other value is passed
            // back to startLoad, which treats a negative value as a failure of this batch.
            if (Queue.get(_curQueueIndex).is_download) {
                ret = NflcInterface.dmcDownloadStart(contentsID);
                if(ret == 0) {
                    (Queue.get(_curQueueIndex)).state = LoadState.LOAD_STATE_LOADING;
                }
            } else {
                String server = Queue.get(_curQueueIndex).server_id;
                String url = NflcInterface.dmcGetContentInfoURI(contentsID);
                if (server == null || url == null) {
                    // The batch has already been selected as current, so startLoad marks this
                    // batch as ERROR and goes on to the next one.
                    return -1;
                }
                // Keeps the URI from its first "/" onward. Example: "host/dir/a.jpg" becomes
                // "/dir/a.jpg".
                int truncate = url.indexOf("/");
                String file = url.substring(truncate);
                Log.d("[WON]", "server: " + server);
                Log.d("[WON]", "file: " + file);


                ret = NflcInterface.dmcUploadStart(server, file, 10);
                if(ret == 0) {
                    (Queue.get(_curQueueIndex)).state = LoadState.LOAD_STATE_LOADING;
                }
            }
        }

        return ret;
    }

    /**
     * Gates AddDownItem and AddUpItem. While any batch is LOADING, a new batch waits for a
     * callback's startLoad to reach it.
     */
    private boolean isLoading() {
        boolean isLoading = false;

        // search for loading state in queue
        for (QueueItem _queue : Queue) {
            if (_queue.state == LoadState.LOAD_STATE_LOADING) {
                isLoading = true;
                break;
            }
        }

        return isLoading;
    }


    /**
     * Each size comes from dmcGetContentInfoSize as a decimal string. new Long(String) throws
     * NumberFormatException if that string is not a number.
     */
    public void AddDownItem(ArrayList<Integer> arr) {
        Log.d("DownUpload", "AddDownItem() - item(" + arr.size() + ")");
        QueueItem item = new QueueItem();

        item.downuploadArr = new ArrayList<IndiItem>();
        item.totalSize = 0;
        // initialize contentsIDs array
        for (Integer _arr : arr) {
            IndiItem _indiItem = new IndiItem();
            _indiItem.contentsID = _arr;
            String size_string = NflcInterface.dmcGetContentInfoSize(_indiItem.contentsID);
            Long w = new Long(size_string);
            _indiItem.contentsSize = w;
            _indiItem.completed = false;
            (item.downuploadArr).add(_indiItem);
            item.totalSize += _indiItem.contentsSize;
        }
        item.server_id = null;
        item.state = LoadState.LOAD_STATE_IDLE;
        item.is_download = true;
        Queue.add(item);

        // If another batch is loading, this batch stays IDLE until that transfer's end or error
        // callback calls startLoad.
        if (!isLoading()) {
            startLoad();
        }
    }

    /**
     * Same as AddDownItem, but it stores the target server and marks the batch as an upload.
     */
    public void AddUpItem(ArrayList<Integer> arr, String server) {
        Log.d("DownUpload", "AddUpItem() - item(" + arr.size() + ")");
        QueueItem item = new QueueItem();

        item.downuploadArr = new ArrayList<IndiItem>();
        item.totalSize = 0;
        // initialize contentsIDs array
        for (Integer _arr : arr) {
            IndiItem _indiItem = new IndiItem();
            _indiItem.contentsID = _arr;
            String size_string = NflcInterface.dmcGetContentInfoSize(_indiItem.contentsID);
            Long w = new Long(size_string);
            _indiItem.contentsSize = w;
            _indiItem.completed = false;
            (item.downuploadArr).add(_indiItem);
            item.totalSize += _indiItem.contentsSize;
        }
        item.server_id = server;
        item.state = LoadState.LOAD_STATE_IDLE;
        item.is_download = false;
        Queue.add(item);

        if (!isLoading()) {
            startLoad();
        }
    }

    public int size() {
    Log.d("[DownUpload]", "[size]" + Queue.size());
        return Queue.size();
    }

    /**
     * Returns the number of contents in the batch, or 0 for an index past the end.
     */
    public int getItemCount(int index) {
        if (index < size()) {
            return Queue.get(index).downuploadArr.size();
        } else {
            return 0;
        }
    }

    /**
     * ERROR counts as finished as well as COMPLETED. The UI can therefore close a batch whether or
     * not it succeeded.
     */
    public boolean getItemCompleted(int index) {

        if (index < size()
                && (Queue.get(index).state == LoadState.LOAD_STATE_COMPLETED ||
                    Queue.get(index).state == LoadState.LOAD_STATE_ERROR)) {

            return true;
        } else {
            return false;
        }
    }

    public int getItemState(int index) {
        if (index < size()) {
            return Queue.get(index).state;
        } else {
            return LoadState.LOAD_STATE_NONE;
        }
    }

    public boolean getItemisDownload(int index) {
        if (index < size()) {
            return Queue.get(index).is_download;
        } else {
            return false;
        }
    }

    /**
     * Reports the direction of the first batch that is not COMPLETED or ERROR. Returns false when
     * the queue is empty or every batch is finished.
     */
    public boolean isDownload() {
        boolean download = false;
        for (QueueItem item : Queue){
            if (item.state == LoadState.LOAD_STATE_COMPLETED
                                    || item.state == LoadState.LOAD_STATE_ERROR) {
                continue;
            }

            download = item.is_download;
            break;
        }
        return download;
    }

    /**
     * Only a finished batch is removed. An IDLE or LOADING batch stays in the queue and the call
     * returns false.
     */
    public boolean okPressed(int index) {

        boolean ret = false;

        if (index < size() && (Queue.get(index).state == LoadState.LOAD_STATE_COMPLETED ||
                Queue.get(index).state == LoadState.LOAD_STATE_ERROR)) {

            ret = true;
            removeQueue(index);
            //Job Done
        }

        return ret;
    }

    /**
     * Has no bounds check, so index must be below size(); otherwise ArrayList throws
     * IndexOutOfBoundsException.
     */
    public int getPercentage(int index) {
        Log.i("[DownUpload]", "[getPercentage]" + this.Queue.get(index).percentage);
        return this.Queue.get(index).percentage;
    }

    public long getTotalsize(int index) {
        return this.Queue.get(index).totalSize;
    }

    /**
     * Returns true for an empty queue, and when every batch is COMPLETED or ERROR.
     */
    public boolean isFinished() {

        boolean finished = true;

        for (QueueItem item : Queue) {
            if (item.state == LoadState.LOAD_STATE_IDLE
                    || item.state == LoadState.LOAD_STATE_LOADING) {

                finished = false;
                break;
            }
        }

        return finished;
    }

    // a loading item is stopped through NflcInterface.dmcUploadCancel/dmcDownloadCancel
    public void cancel(int index) {
        // For a LOADING batch, a zero return from the cancel call removes the batch at
        // _curQueueIndex and starts the next content. A batch that is not LOADING is removed with
        // removeQueue, with no native call.
        int ret = LoadState.LOAD_STATE_NONE;

        if (index < Queue.size()) {
            if (Queue.get(index).state == LoadState.LOAD_STATE_LOADING) {
                if (Queue.get(index).is_download) {
                    ret = NflcInterface.dmcDownloadCancel();
                } else {
                    ret = NflcInterface.dmcUploadCancel();
                }

                if(ret == 0) {
                    // This removal does not adjust _curQueueIndex or _curArrayIndex. startLoad
                    // sets them again through load().
                    Queue.get(_curQueueIndex).downuploadArr.clear();
                    (Queue.get(_curQueueIndex)).downuploadArr = null;
                    /* load next queue */
                    Queue.remove(_curQueueIndex);
                    startLoad();
                } else {
                    Log.e("[DownUpload]", "cancel error");
                }
            } else {
                removeQueue(index);
            }
        }
    }

    /**
     * Keeps retrying while load() fails. Each failure marks the current batch's contents completed
     * and the batch ERROR, so the next load() skips it. Example: an upload with a null server
     * returns -1, becomes ERROR, and the following batch is tried. The loop stops on 0 or a
     * positive return.
     */
    private void startLoad()
    {
        Log.d("[WON]", "startLoad");
        int load_result = load();
        while (load_result < 0) {
            for (IndiItem item : Queue.get(_curQueueIndex).downuploadArr) {
                item.completed = true;
            }
            (Queue.get(_curQueueIndex)).state = LoadState.LOAD_STATE_ERROR;
            load_result = load();
        }
    }

    /**
     * Returns the Handler created in the constructor; it is null after finalize.
     */
    public Handler getEventListener() {
        return this._EventHandler;
    }

    public NflcClientEventCallback getNflcClientEventCallback() {
        return null;
    }

    public NflcRendererEventCallback getNflcRendererEventCallback() {
        return null;
    }

    public NflcRemotePlayEventCallback getNflcRemotePlayEventCallback() {
        return null;
    }

    /**
     * This object handles download callbacks itself, as it does upload callbacks.
     */
    public NflcDownloadEventCallback getNflcDownloadEventCallback() {
        return this;
    }

    public NflcUploadEventCallback getNflcUploadEventCallback() {
        return this;
    }

    public NflcFolderPublishEventCallback getNflcFolderPublishEventCallback() {
        return null;
    }

    public NflcPublishListSaveEventCallback getNflcPublishListSaveEventCallback() {
        return null;
    }

    public NflcPublishListLoadEventCallback getNflcPublishListLoadEventCallback() {
        return null;
    }

    public NflcLoadImageEventCallback getNflcLoadImageEventCallback() {
        return null;
    }

    /**
     * Event codes are handled as the log tags name them. Progress (0) and cancel (1) are only
     * logged; end (2) and error (3) advance the queue.
     */
    public void cbUploadEvent(int in_event, int in_error) {

        switch (in_event) {
            case 0: {
                    Log.i("[DownUpload]", "[cbUploadEvent]EVENT_PROGRESS");
                }
                break;
            case 1: {
                Log.i("[DownUpload]", "[cbUploadEvent]EVENT_CANCEL");
            }
                break;
            case 2: {
                Log.i("[DownUpload]", "[cbUploadEvent]EVENT_END");

                /* next load */
                Queue.get(_curQueueIndex).downuploadArr.get(_curArrayIndex)
                        .completed = true;

                // Counts only the completed contents before the first uncompleted one. Example:
                // with sizes 100 and 300 and the first done, the result is 100*100/400 = 25.
                long sizeOfDown = 0;
                for (IndiItem _indiItem : Queue.get(_curQueueIndex).downuploadArr) {
                    if (!_indiItem.completed) {
                        break;
                    }
                    sizeOfDown += _indiItem.contentsSize;
                }
                Queue.get(_curQueueIndex).percentage = (int) ((sizeOfDown * 100) / Queue.get(_curQueueIndex).totalSize);

                boolean queueCompleted = true;
                for (IndiItem _indiItem : Queue.get(_curQueueIndex).downuploadArr) {
                    if (!_indiItem.completed) {
                        queueCompleted = false;
                        break;
                    }
                }
                if (queueCompleted) {
                    ((QueueItem)(Queue.get(_curQueueIndex))).state = LoadState.LOAD_STATE_COMPLETED;
                }

                // Moves on to the next uncompleted content, which may be in a later batch.
                startLoad();
            }
                break;
            case 3: {
                Log.i("[DownUpload]", "[cbUploadEvent]EVENT_ERROR");
                // Marks every content completed so load() skips the whole failed batch.
                for (IndiItem _indiItem : Queue.get(_curQueueIndex).downuploadArr) {
                    _indiItem.completed = true;
                }
                (Queue.get(_curQueueIndex)).state = LoadState.LOAD_STATE_ERROR;
                startLoad();

            }
                break;
        }
    }


    /**
     * Adds the sizes of the leading completed contents to the bytes reported for the first
     * uncompleted one. Example: sizes 100 and 300, first done, "50" reported gives 150*100/400 =
     * 37.
     */
    public void cbUploadProgress(NflcClientTransferInfo in_data) {
        Log.i("[DownUpload]", "[cbUploadProgress]");
        long sizeOfDown = 0;
        for (IndiItem _indiItem : Queue.get(_curQueueIndex).downuploadArr) {
            if (!_indiItem.completed) {
                String size_string = in_data.getBytes();
                Long w = new Long(size_string);
                sizeOfDown += w;
                break;
            }
            sizeOfDown += _indiItem.contentsSize;
        }
        (Queue.get(_curQueueIndex)).percentage = (int) ((sizeOfDown * 100) / (Queue.get(_curQueueIndex)).totalSize);

    }


    /**
     * Only logs. Download completion and failure are handled in cbDownloadEnd and cbDownloadError.
     * Here end is code 1 and error is code 2, unlike the upload codes.
     */
    public void cbDownloadEvent(int in_event, int in_error) {
        switch (in_event) {
            case 0: {
                Log.d("[DownUpload]", "[cbDownloadEvent]EVENT_PROGRESS");
            }
            break;
            case 1: {
                Log.d("[DownUpload]", "[cbDownloadEvent]EVENT_END");
            }
            break;
            case 2: {
                Log.d("[DownUpload]", "[cbDownloadEvent]EVENT_ERROR");
            }
            break;
        }
    }


    /**
     * Computes the same percentage as cbUploadProgress: completed leading sizes plus the reported
     * bytes of the content in flight.
     */
    public void cbDownloadProgress(NflcClientTransferInfo in_data) {
        Log.d("[DownUpload]", "[cbDownloadProgress]");
       long sizeOfDown = 0;
        for (IndiItem _indiItem : Queue.get(_curQueueIndex).downuploadArr) {
            if (!_indiItem.completed) {
                String size_string = in_data.getBytes();
                Long w = new Long(size_string);
                sizeOfDown += w;
                break;
            }
            sizeOfDown += _indiItem.contentsSize;
        }
        (Queue.get(_curQueueIndex)).percentage = (int) ((sizeOfDown * 100) / (Queue.get(_curQueueIndex)).totalSize);
    }


    /**
     * Marks the current content done, recomputes the percentage from completed leading contents,
     * sets COMPLETED when all contents are done, then starts the next transfer.
     */
    public void cbDownloadEnd(NflcClientTransferInfo in_data) {

        Log.d("[DownUpload]", "[cbDownloadEnd]");

        (Queue.get(_curQueueIndex)).downuploadArr.get(_curArrayIndex).completed = true;

        long sizeOfDown = 0;
        for (IndiItem _indiItem : Queue.get(_curQueueIndex).downuploadArr) {
            if (!_indiItem.completed) {
                break;
            }
            sizeOfDown += _indiItem.contentsSize;
        }
        Queue.get(_curQueueIndex).percentage = (int) ((sizeOfDown * 100) / Queue.get(_curQueueIndex).totalSize);

        boolean queueCompleted = true;
        for (IndiItem _indiItem : Queue.get(_curQueueIndex).downuploadArr) {
            if (!_indiItem.completed) {
                queueCompleted = false;
                break;
            }
        }
        if (queueCompleted) {
            (Queue.get(_curQueueIndex)).state = LoadState.LOAD_STATE_COMPLETED;
        }

        startLoad();
    }


    /**
     * Fails the whole current batch and goes on with the next uncompleted content.
     */
    public void cbDownloadError(NflcClientTransferInfo in_data) {
        Log.d("[DownUpload]", "[cbDownloadError]");
        for (IndiItem item : Queue.get(_curQueueIndex).downuploadArr) {
            item.completed = true;
        }
        ((QueueItem)(Queue.get(_curQueueIndex))).state = LoadState.LOAD_STATE_ERROR;

        startLoad();
    }
}

/*
 * Runnable that shows its message as a short toast, using the service as the context. Run it on a
 * thread with a Looper, such as the main thread.
 */
package com.mivorio.dev133664.app345461;

import android.widget.Toast;

final class ToastRunnable implements Runnable
{
    final RssService service;
    String message;
    
    public ToastRunnable(RssService service, String message)
    {
        this.service = service;
        this.message = message;
    }
    
    public final void run()
    {
        Toast.makeText(service, message, Toast.LENGTH_SHORT).show();
    }
}

package com.galdalix.network;

/**
 * Receives the result string of a finished task; that result may be null.
 */
public interface AsyncTaskCompleteListener {
    /**
     * When the AsyncTask finishes, it calls onTaskComplete here, sending
     * along its output
     * 
     * @param output
     */
    void onTaskComplete(String output);

}

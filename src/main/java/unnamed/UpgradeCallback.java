/*
 * Contract for parsing a version-check response: UpgradeTask calls parseResult, reads the three
 * getters, then showUpgradeDialog, or onRequestFailed on failure.
 */
package unnamed;

public interface UpgradeCallback
{
    
    void parseResult(String result);
    
    String getLatestVersion();
    
    String getUpdateMessage();
    
    String getDownloadUrl();
    
    void showUpgradeDialog(boolean astlatest, String version_client, String version_server, String dialogTitle, String updateMessage);
    
    void onRequestFailed();
    
}

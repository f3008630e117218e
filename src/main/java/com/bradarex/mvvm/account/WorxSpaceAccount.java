/*
 * An AccountViewModel that carries a workspace configuration JSON string and uses it to decide
 * which domains belong to the account. The JSON comes from the caller, or from the cache store
 * when the caller passes null. It is wrapped in a WebSocketConfig and handed to a
 * WSConfigViewModel, which is kept for matchesDomain. recreate builds a replacement with an
 * updated API host and JSON fetched fresh through the ShareFile client.
 */
package com.bradarex.mvvm.account;

import app.log.core.Log2;
import com.pelvaro.sharefile.api.e.OAuthToken;
import com.pelvaro.sharefile.api.m.SFApiQuery;
import com.pelvaro.sharefile.api.models.SFSession;
import com.pelvaro.sharefile.api.models.SFWorkspaceConfiguration;
import com.pelvaro.sharefile.api.n.ShareFileClient;
import com.bradarex.mvvm.entity.WebSocketConfig;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.workspace.WSConfigViewModel;

public class WorxSpaceAccount extends AccountViewModel {
    private final WSConfigViewModel configStore;
    private final String configId;
    /**
     * Can still be null when neither the caller nor the cache store lookup provides a value.
     */
    private final String configJson;

    public WorxSpaceAccount(SFSession sfSession, BaseAccountViewModel.AccountSettings accountSettings, String workspaceId, String configJson) {
        super(sfSession, accountSettings, workspaceId);
        // Must be assigned before createConfigStore below, because newConfigReader reads this
        // field.
        this.configJson = configJson == null ? readConfigFromDb(user.getId()) : configJson;
        Log2.verbose("WorxSpaceAccountViewModel", "Got WS Config Json = "+this.configJson);
        this.configStore = createConfigStore();
        // getSecret returns this value, which lets recreate carry the token hash across to the new
        // instance.
        this.configId = accountSettings.wsSectokenHash;
    }

    private String readConfigFromDb(final String userId) {
        Log2.debug("WorxSpaceAccountViewModel", "Read config json from db");
        try {
            // Any exception along this chain, including a missing cached entry, is logged and
            // turned into null.
            return ServiceLocator.getCacheStore().getWsConfig(userId).getModel().getWsConfigJson();
        } catch (Exception e) {
            Log2.error("WorxSpaceAccountViewModel",e);
        }
        return null;
    }

    private WebSocketConfig newConfigReader() {
        final WebSocketConfig config = new WebSocketConfig();
        config.setWsConfigJson(configJson);
        return config;
    }

    private WSConfigViewModel createConfigStore() {
        return new WSConfigViewModel(newConfigReader());
    }

    @Override
    public String getSecret() {
        return configId;
    }

    public String getConfigJson() {
        return configJson;
    }

    @Override
    public Account2 recreate(SFSession session, String workspacId, OAuthToken apiResponse) {
        final BaseAccountViewModel.AccountSettings accountSettings = getSettings();
        // The settings from getSettings are changed directly: apiCp takes the host from the new
        // token, and the hash is reset to this instance's secret.
        accountSettings.apiCp = apiResponse.getApiHost();
        accountSettings.wsSectokenHash = getSecret();

        String fetchConfigJson = fetchWorxConfig(apiResponse);
        // If the fetch failed and returned null, the new instance falls back to the cache store
        // read in its constructor.
        return new WorxSpaceAccount(session, accountSettings, workspacId, fetchConfigJson);
    }

    @Override
    public boolean matchesDomain(String domain) {
        // configStore is assigned in the constructor; the branch below only logs and answers
        // false.
        if(configStore != null) {
            // True only when the config store accepts the domain as a store domain.
            return configStore.isStoreDomain(domain);
        }
        Log2.error("WorxSpaceAccountViewModel", new Exception("WS Config NULL!!!"));
        return false;
    }

    /**
     * Runs a workspace get query with a client built from the token and returns the raw response
     * string; any exception is logged and gives null.
     */
    public static String fetchWorxConfig(OAuthToken apiResponse){
        try {
            Log2.debug("WorxSpaceAccountViewModel", "Fetching WS Config for CF Account");
            ShareFileClient cfSession = new ShareFileClient(apiResponse);

            SFApiQuery<SFWorkspaceConfiguration> cfWorkspaceQuery = cfSession.workspace().get();
            cfWorkspaceQuery.execute();

            return cfWorkspaceQuery.getStringResponse();
        } catch (Exception e) {
            Log2.error("WorxSpaceAccountViewModel" , e);
        }
        return null;
    }

    @Override
    public int getLoginType() {
        // Matches the loginType 6 branch in DefaultAccount.createAccount.
        return 6;
    }
}

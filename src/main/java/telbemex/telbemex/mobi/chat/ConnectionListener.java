/*
 * Forwards EaseMob connection events to the owning HXSDKHelper hooks, so subclasses react by
 * overriding those hooks.
 */
package telbemex.telbemex.mobi.chat;

import com.easemob.EMConnectionListener;

class ConnectionListener implements EMConnectionListener {
	final HXSDKHelper owner;
    
    ConnectionListener(HXSDKHelper owner){
        this.owner = owner;
    }

    @Override
    public void onConnected() {
        
        owner.onConnectedHook();
    }

    @Override
    public void onDisconnected(int error) {
    	
        // Only -1023 and -1014 get their own hooks. Any other code, for example -1, goes to
        // onDisconnectedOther unchanged.
        if (error == -1023) {
            
            owner.onAccountRemoved();
        } else if (error == -1014) {
            
            owner.onAccountConflict();
        } else {
            
            owner.onDisconnectedOther(error);
        }
    }
}

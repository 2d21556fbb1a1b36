/*
 * Reloads the conversation list by calling loadConversations on the activity held by the given
 * listener.
 */
package telbemex.telbemex.mobi.ui;

/**
 * 重新加载会话列表
 */
class MessageCenterLoadRunnable implements Runnable
{
    MessageCenterLoadRunnable(MessageCenterLoadListener loadListener)
    {
        this.loadListener = loadListener;
    }

    @Override
    public void run()
    {
        loadListener.activity
            .loadConversations();
    }

    final MessageCenterLoadListener loadListener;
}

/*
 * Chat-side account store built on LocalAccountStore: it returns a fixed display name, always
 * answers true to isLoggedIn, answers isLoggedIn2 from current network availability, and closes
 * the shared DbHelper database on request.
 */
package telbemex.telbemex.mobi.chat;

import android.content.Context;

import telbemex.telbemex.mobi.sync.DbHelper;
import telbemex.telbemex.mobi.model.LocalAccountStore;
import telbemex.telbemex.mobi.utils.MessageUtils;

public class ChatModel extends LocalAccountStore
{

	public ChatModel(Context context)
	{
		super(context);
	}

	@Override
	public String getDisplayName()
	{
		return "telbemex.telbemex.mobi";
	}

	/**
	 * Closes the shared DbHelper instance.
	 */
	public void closeDatabase()
	{
		DbHelper.getInstance(context).closeDatabase();
	}

	@Override
	public boolean isLoggedIn()
	{
		return true;
	}
	
	@Override
	public boolean isLoggedIn2()
	{
		return MessageUtils.isNetworkAvailable(context);
	}
}

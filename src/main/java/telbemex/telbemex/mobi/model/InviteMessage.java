/*
 * Serves only as a namespace for the nested invitation-status enum.
 */
package telbemex.telbemex.mobi.model;

public class InviteMessage {

	public enum InviteMesageStatus{
		BEINVITEED,BEREFUSED,BEAGREED,BEAPPLYED,AGREED,REFUSED
	}
		
}

/*
 * Plain holder for one message's text, id and two flags.
 */
package ir.belvavan.lovesms;

public class StructNote {

	public String sms_text;
	public boolean like, done;
	public int sms_id;
}

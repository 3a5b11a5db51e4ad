/*
 * Stores the Context passed to its constructor in a private field.
 */
package unnamed;

import android.content.Context;

public final class ContextHolder {
	private Context context = null;
	public ContextHolder(Context context) {
		super();
		this.context = context;
	}
}

/*
 * Declares a single callback that hands one received MessagePacg packet to its implementer.
 */
package com.og.superstar.event;

import com.og.superstar.net.tool.MessagePacg;

public interface ReceiveDataListener {
	void reveiveData(MessagePacg pak);
}

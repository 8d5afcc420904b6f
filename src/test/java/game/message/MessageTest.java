/*
 * Sends a message of each MessageType through toBytes and the byte constructor, checking that the
 * type and text come back unchanged.
 */
package game.message;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MessageTest {
	@Test
	public void everyTypeSurvivesTheTripThroughBytes() {
		for (MessageType type : MessageType.values()) {
			Message back = new Message(new Message(type, "a8-b7 hello").toBytes());
			assertEquals(type, back.type);
			assertEquals("a8-b7 hello", back.text);
		}
	}
}

/*
 * Pairs one message with its owner as a Runnable, so handleMessage can run later wherever the task
 * is executed.
 */
package game.message;

public class MessageTask implements Runnable {
  public final GameActivity owner;
  public final Message message;

  @Override
  public void run() {
    owner.handleMessage(message);
  }

  public MessageTask(GameActivity owner, Message message) {
    super();
    this.owner = owner;
    this.message = message;
  }

}

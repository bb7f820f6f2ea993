// Signal from a tree loader thread that it has ended (also after an error); another loader can wait for it.
public class DomainTreeCallback {
  private int loadedCount = 0;

  public synchronized void domainTreeLoaded() {
    loadedCount++;
    notifyAll();
  }

  public synchronized void waitUntilLoaded() {
    while (loadedCount == 0) {
      try {
        wait();
      }
      catch (InterruptedException e) {
        return;
      }
    }
  }
}

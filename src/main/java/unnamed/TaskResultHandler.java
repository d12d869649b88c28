/*
 * Stores the string carried by the received value in the task's configValue, replacing any earlier
 * value.
 */
package unnamed;

final class TaskResultHandler implements ValueHandler {
   final ConfigTask task;

   TaskResultHandler(ConfigTask task) {
      this.task = task;
   }

   @Override
   public final void handle(Consumer<DynamicValue> data) {
      this.task.configValue = data.getValue().getString();
   }
}

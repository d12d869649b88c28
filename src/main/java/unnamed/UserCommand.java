/*
 * Validates a submitted user name: a name that is not one or more ASCII letters or digits gets a
 * 530 reply; otherwise the reply is 331 and the name is recorded in the session's user manager.
 */
package unnamed;

/**
 * 用户命令处理类
 */
public class UserCommand extends FtpCommand implements Runnable {
    protected String username;

    public UserCommand(FtpSession session, String username) {
        super(session);
        this.username = username;
    }

    @Override
    public void run() {
        String username = parseArgument(this.username);
        // Names with underscores or dots, such as "user_1", and empty names fail.
        if (!username.matches("[A-Za-z0-9]+")) {/* 用户名不合法 */
            session.sendResponse("530 Invalid username\r\n");
            return;
        }
        session.sendResponse("331 Send password\r\n");
        session.userManager.setUsername(username);
    }
}

/**
 * The login form (MessageDialog with a name and a password field); OK sends the login.
 */
final class LoginAction implements Action {
	private InputField name = new InputField();
	private InputField password = new InputField();

	static void showForm(GameCache parent) {
		LoginAction login = new LoginAction();
		login.password.setInputMode(2);
		MessageDialog form = MessageDialog.getInstance();
		form.show(new InputField[] {login.name, login.password}, new String[] {"Tên đăng nhập:", "Mật khẩu:"}, new MenuItem("OK", login), "ĐĂNG NHẬP", "");
		form.setParent(parent);
		Screen.setScreen(form);
	}

	public final void run() {
		GameMidlet.userName = this.name.getText();
		RequestManager.getInstance().login(this.name.getText(), this.password.getText());
		Screen.showLoading("Đang đăng nhập..");
	}
}

package unnamed;

final class ErrorReporter implements Runnable {

	private final Exception exceptionToShow;

	ErrorReporter(final Exception exception) {
		this.exceptionToShow = exception;
	}

	@Override
	public final void run() {
		String s;
		// Falls back to toString when the exception carries no message.
		if ((s = this.exceptionToShow.getMessage()) == null) {
			s = this.exceptionToShow.toString();
		}
		DialogUtils.show(s, false);
	}

}

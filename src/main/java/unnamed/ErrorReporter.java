package unnamed;

final class ErrorReporter implements Runnable {

	private final Exception exceptionDaShoware;

	ErrorReporter(final Exception showare) {
		this.exceptionDaShoware = showare;
	}

	@Override
	public final void run() {
		String s;
		if ((s = this.exceptionDaShoware.getMessage()) == null) {
			s = this.exceptionDaShoware.toString();
		}
		DialogUtils.show(s, false);
	}

}

package unnamed;

import com.j3p.jrd.resource.CustomLanguage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

final class OptionsPanel$2 implements ActionListener {
	private final CheckMenuItem item;
	private final JFrame frame;

	OptionsPanel$2(CheckMenuItem m, JFrame frame) {
		this.item = m;
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if (item.isSelected()) {
			((ConnectionListener) frame).setViewOnly(true);
			item.setToolTipText(TrayController.buildTooltipHtml(CustomLanguage.translate("MENU_ONLYVIEW"), CustomLanguage.translate("ENABLE")));
		}
		else {
			((ConnectionListener) frame).setViewOnly(false);
			item.setToolTipText(TrayController.buildTooltipHtml(CustomLanguage.translate("MENU_ONLYVIEW"), CustomLanguage.translate("DISABLE")));
		}
	}
}

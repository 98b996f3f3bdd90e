package unnamed;

import com.j3p.jrd.J3PRemoteDesktop;
import com.j3p.jrd.resource.CustomLanguage;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

public final class ConnectionListDialog extends JDialog {
	private static final long serialVersionUID = -4460711913041166043L;
	private final JPanel contentPanel = new JPanel();
	private FixedTable table;
	private final JScrollPane scrollPane = new JScrollPane();
	private FilterField filter;
	private final ReportCellRenderer render = new ReportCellRenderer();
	private TableCellEditor tableCellEditor;
	private CellEditorListener cellEditorListener;
	private AppInfo commonInterface = AppInfo.getInstance();
	/**
	 * Create the dialog.
	 */
	public ConnectionListDialog() {
		super(J3PRemoteDesktop.mainframe, AppInfo.TITOLO, true);
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		setResizable(false);
		setBounds(100, 100, 521, 353);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(0, 0));
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null,
					null));
			contentPanel.add(buttonPane, BorderLayout.SOUTH);
			buttonPane.setPreferredSize(new Dimension(100, 50));
			buttonPane.setLayout(null);
			{
				JButton okButton = null;
				okButton = new JButton(
		                CustomLanguage.translate("CONNECT_TOID"));
				okButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent actionevent) {
						int i = 0;
						if ((i = table.getSelectedRow()) >= 0) {
							String id = (String) table.getValueAt(i, 0);
							J3PRemoteDesktop.mainframe.setID(id);
						}
						ConnectionListDialog.this.dispose();
						 TrayController.saveSettings(commonInterface.getConfig());
					}

				});
				okButton.setBounds(10, 11, 134, 23);
				buttonPane.add(okButton);
				okButton.setActionCommand("OK");
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton remButton = new JButton(
		                CustomLanguage.translate("CANCEL_ID"));
				remButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent actionevent) {
						int i = 0;
						if ((i = table.getSelectedRow()) >= 0) {
							int realRow = TrayController.convertRowIndex(table.getModel(),
									table.convertRowIndexToModel(i));
							commonInterface.getConfig().getConnectionList().remove(realRow);
							commonInterface.getConfig().getConnectionListDescr().remove(realRow);
							J3PRemoteDesktop.mainframe.setID("");
							J3PRemoteDesktop.mainframe.panelid.refreshClientID();
							refreshTable();
						}
					}
				});
				remButton.setActionCommand("OK");
				remButton.setBounds(154, 11, 159, 23);
				buttonPane.add(remButton);
			}
			{
				JButton cancelButton = new JButton(CustomLanguage.translate("EXIT_ID"));
				cancelButton.addActionListener(new ActionListener() {
					@Override
					@SuppressWarnings("static-access")
					public void actionPerformed(ActionEvent actionevent) {
						ConnectionListDialog.this.dispose();
						TrayController.saveSettings(commonInterface.getConfig());
					}
				});
				cancelButton.setActionCommand("OK");
				cancelButton.setBounds(323, 11, 182, 23);
				buttonPane.add(cancelButton);
			}
		}
		{
			JPanel topPane = new JPanel();
			contentPanel.add(topPane, BorderLayout.NORTH);
			topPane.setPreferredSize(new Dimension(100, 50));
			topPane.setLayout(null);
			{
				filter = new FilterField();
				filter.setBounds(10, 11, 474, 20);
				topPane.add(filter);
			}

		{
			contentPanel.add(scrollPane, BorderLayout.CENTER);
			table = new FixedTable();
			scrollPane.setViewportView(table);
		}
		{
			cellEditorListener = new CellEditorListener() {
				@Override
				public void editingStopped(ChangeEvent changeevent) {
					int row = 0;
					if ((row = table.getSelectedRow()) >= 0) {
						int realRow = TrayController.convertRowIndex(table.getModel(),
								table.convertRowIndexToModel(row));

						TableCellEditor tableeditor = (TableCellEditor) changeevent
								.getSource();
						String description = (String) tableeditor.getCellEditorValue();
						commonInterface.getConfig().getConnectionListDescr().set(realRow, description);
						refreshTable();
						table.getSelectionModel().setSelectionInterval(0, 0);
						table.requestFocus();
					}
				}

				@Override
				public void editingCanceled(ChangeEvent changeevent) {

				}
			};
		}
		filter.setHintText("Insert Search value");
		refreshTable();
		}
	}



	public final void trovatoNulla() {
		JLabel lab = new JLabel();
		lab.setHorizontalAlignment(JLabel.CENTER);
		lab.setOpaque(true);
		scrollPane.getViewport().removeAll();
		scrollPane.setViewportView(lab);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	}

	public final void refreshTable() {
		DefaultTableModel model = new ConnectionTableModel();
		table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		if (filter != null) {
			filter.setTableModel(model, table.getSelectionModel());
			table.setModel(filter.getDisplayModel());
		} else {
			table.setModel(model);
		}
		table.setAutoCreateRowSorter(true);
		table.getColumnModel().getColumn(0).setPreferredWidth(100);
		table.getColumnModel().getColumn(0).setMinWidth(50);
		table.getColumnModel().getColumn(0).setHeaderValue("Id");
		table.getColumnModel().getColumn(0).setCellRenderer(render);
		table.getColumnModel().getColumn(1).setPreferredWidth(200);
		table.getColumnModel().getColumn(1).setHeaderValue("Descrizione");
		table.getColumnModel().getColumn(1).setCellRenderer(render);



		if (commonInterface.getConfig().getConnectionList() == null
				|| commonInterface.getConfig().getConnectionList().size() <= 0)
			trovatoNulla();
		else{
			impostaTable(table);
			table.getSelectionModel().setSelectionInterval(0, 0);
			table.requestFocus();
		}

		tableCellEditor = table.getDefaultEditor(java.lang.String.class);
		tableCellEditor.removeCellEditorListener(cellEditorListener);
		tableCellEditor.addCellEditorListener(cellEditorListener);
	}

	public final void impostaTable(JTable t) {
		scrollPane.getViewport().removeAll();
		scrollPane.setViewportView(t);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		t.requestFocus();
	}





	final class ConnectionTableModel extends DefaultTableModel {
		private static final long serialVersionUID = 1L;

		private ConnectionTableModel() {

		if(commonInterface.getConfig().getConnectionList()!=null)
			setNumRows(commonInterface.getConfig().getConnectionList().size());
		else setNumRows(0);
			setColumnCount(2);
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			if (column == 1) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		public Object getValueAt(int row, int column) {
			if (commonInterface.getConfig().getConnectionList() == null
					|| commonInterface.getConfig().getConnectionList().size() == 0) {
				return "";
			}
			switch (column) {
			default:
				break;

			case 0:
				return commonInterface.getConfig().getConnectionList().get(row);

			case 1:
				return commonInterface.getConfig().getConnectionListDescr().get(row);
			}
			return "";
		}
	}
}

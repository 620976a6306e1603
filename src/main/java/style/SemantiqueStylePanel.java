/*
 * Edits one SemantiqueRule through a Swing form: whether a missing tag is left alone or inserted,
 * and where it goes. The form reports the edited rule to one registered listener. setAttributes
 * copies a rule into the widgets. The radio buttons are not grouped, so each button's listener
 * clears its siblings and enables or greys out the dependent controls itself. When the pattern
 * placement is chosen, pressing the apply button or calling Applythisrule compiles both patterns
 * with gnu.regexp in Emacs syntax, records 0 or 2 in m_option, then builds a rule from the widget
 * states and posts it as an event that processEvent hands to the listener.
 */
package style;

import dialogtool.Alert;

import gnu.regexp.RE;
import gnu.regexp.REException;
import gnu.regexp.RESyntax;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TooManyListenersException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import logique.SemantiqueRule;

import myEvent.SemantiquePanelEvent;
import myEvent.SemantiquePanelListener;

import tools.LogFile;

public class SemantiqueStylePanel extends JPanel {
	/**
	 * The only receiver of rule events; addSemantiquePanelListener refuses a second one, and
	 * transient keeps it out of serialized state.
	 */
	transient SemantiquePanelListener listener;
	JLabel _label;
	/**
	 * Result of the last apply: 0 when no pattern was checked or both compiled, 2 when either
	 * pattern failed; read through getStatus.
	 */
	int m_option;
	/**
	 * Choice between leaving a missing tag alone and inserting it; kept exclusive by their
	 * listeners, not by a button group.
	 */
	JRadioButton _do_nothing, _do_it;
	JButton cancel, ok;

	/**
	 * Placement of the inserted tag, together with _use_regexp; the listeners keep only one of the
	 * four selected.
	 */
	JRadioButton _arround_balise, _arround_paragraphe, _begin_end_document;
	JTextField _regexp1, _regexp2;
	JLabel _tag_debut, _tag_fin;
	/**
	 * _avant_debut and _avant_fin are the before/after pair of the begin-pattern row, _apres_debut
	 * and _apres_fin the pair of the end-pattern row; each button's listener deselects the other
	 * button of its row.
	 */
	JRadioButton _avant_debut, _avant_fin, _apres_debut, _apres_fin;
	JRadioButton _use_regexp;
	Alert _alert;
	/**
	 * Outer grid of four rows: the insert choice, the placement choices, the pattern rows and the
	 * apply button.
	 */
	JPanel _panel = new JPanel(new GridLayout(4, 1));

	/**
	 * Holds the two pattern labels and rows; disabled by setAttributes when the rule uses no
	 * pattern.
	 */
	JPanel regexp;

	public int getStatus() {
		return m_option;
	}

	public boolean getDoSomething() {
		return _do_it.isSelected();
	}

	public boolean getArroundBalise() {
		return _arround_balise.isSelected();
	}

	public boolean getArroundParagraphe() {
		return _arround_paragraphe.isSelected();
	}

	public boolean getArroundDocument() {
		return _begin_end_document.isSelected();
	}

	public boolean getArroundRegexp() {
		return _use_regexp.isSelected();
	}

	/**
	 * True when the after button of the begin-pattern row is selected.
	 */
	public boolean getAvantFin() {
		return _avant_fin.isSelected();
	}

	public boolean getAvantDebut() {
		return _avant_debut.isSelected();
	}

	/**
	 * Raw field text, not checked here; only the apply step compiles it.
	 */
	public String getRegExp1() {
		return _regexp1.getText();
	}

	public String getRegExp2() {
		return _regexp2.getText();
	}

	/**
	 * Greys out the buttons and fields of the pattern rows (disabling the regexp panel that holds
	 * them does not reach them).
	 */
	private void disablePatternRows() {
		_avant_debut.setEnabled(false);
		_avant_fin.setEnabled(false);
		_apres_debut.setEnabled(false);
		_apres_fin.setEnabled(false);
		_tag_debut.setEnabled(false);
		_tag_fin.setEnabled(false);
		_regexp1.setEnabled(false);
		_regexp2.setEnabled(false);
	}

	/**
	 * Copies rule into the widgets. setSelected fires no action events, so the sibling listeners
	 * do not run and the enabled states are set here explicitly. A rule that does nothing leaves
	 * every placement control greyed out; otherwise the placement buttons follow the rule, and the
	 * pattern rows are filled and enabled only when the rule uses a pattern.
	 */
	public void setAttributes(SemantiqueRule rule) {
		boolean doSomething = rule.doSomething();
		if (!doSomething) {
			_do_nothing.setSelected(true);
			_do_it.setSelected(false);
			_do_it.setEnabled(true);
			_arround_balise.setEnabled(false);
			_arround_paragraphe.setEnabled(false);
			_begin_end_document.setEnabled(false);
			_use_regexp.setEnabled(false);
			disablePatternRows();
		} else {
			_do_nothing.setSelected(false);
			_do_it.setSelected(true);
			_do_nothing.setEnabled(true);
			_arround_balise.setEnabled(true);
			_arround_paragraphe.setEnabled(true);
			_begin_end_document.setEnabled(true);

			_arround_balise.setSelected(rule.autourBalise());
			_arround_paragraphe.setSelected(rule.autourParagraphe());
			_begin_end_document.setSelected(rule.autourDocument());
			_use_regexp.setEnabled(true);
			boolean useRegExp = rule.autourRegExp();
			if (useRegExp) {
				// The begin row takes AvantDebut and the end row takes AvantFin; each row's after
				// button gets the negation, so exactly one button per row ends up selected.
				_avant_debut.setSelected(rule.AvantDebut());
				_avant_debut.setEnabled(true);
				_apres_debut.setSelected(rule.AvantFin());
				_apres_debut.setEnabled(true);
				_avant_fin.setSelected(!rule.AvantDebut());
				_avant_fin.setEnabled(true);
				_apres_fin.setSelected(!rule.AvantFin());
				_apres_fin.setEnabled(true);
				_regexp1.setText(rule.RegExp1());
				_regexp1.setEnabled(true);
				_regexp2.setText(rule.RegExp2());
				_regexp2.setEnabled(true);
			} else {
				// Without a pattern the fields keep whatever text they already held; the rule's
				// pattern texts are not copied in.
				regexp.setEnabled(false);
				disablePatternRows();
			}
			_use_regexp.setSelected(useRegExp);
		}
	}

	/**
	 * Builds the form in its do-nothing state: only the two insert choices are active, and the
	 * placement and pattern controls start greyed out until insert is chosen.
	 */
	public SemantiqueStylePanel() {
		_alert = new Alert();
		JPanel option = new JPanel(new GridLayout(4, 1));
		JPanel general = new JPanel(new GridLayout(3, 1));
		regexp = new JPanel(new GridLayout(4, 1));
		JPanel regexp_debut = new JPanel(new FlowLayout());
		JPanel regexp_fin = new JPanel(new FlowLayout());
		_tag_debut = new JLabel("begin pattern :");
		_tag_fin = new JLabel("end pattern:");
		// Both rows default to before selected and after cleared.
		_avant_debut = new JRadioButton("before", true);
		_avant_debut.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					_avant_fin.setSelected(false);
				}
			});
		_avant_fin = new JRadioButton("after", false);
		_avant_fin.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					_avant_debut.setSelected(false);
				}
			});
		_apres_debut = new JRadioButton("before", true);
		_apres_debut.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					_apres_fin.setSelected(false);
				}
			});
		_apres_fin = new JRadioButton("after", false);
		_apres_fin.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					_apres_debut.setSelected(false);
				}
			});
		// Ten columns wide; the text is only validated when the rule is applied.
		_regexp1 = new JTextField(10);
		_regexp2 = new JTextField(10);
		regexp_debut.add(_avant_debut);
		regexp_debut.add(_avant_fin);
		regexp_debut.add(_regexp1);
		regexp_fin.add(_apres_debut);
		regexp_fin.add(_apres_fin);
		regexp_fin.add(_regexp2);
		regexp.add(_tag_debut);
		regexp.add(regexp_debut);
		regexp.add(_tag_fin);
		regexp.add(regexp_fin);
		_label = new JLabel("if the previous tag is missing:");
		_do_nothing = new JRadioButton("do nothing", true);
		_do_it = new JRadioButton("insert this tag", false);
		_use_regexp =
			new JRadioButton("using the regular expression", false);
		_arround_balise = new JRadioButton("arround the current one", true);
		_arround_paragraphe =
			new JRadioButton("arround the current paragraph", false);
		_begin_end_document =
			new JRadioButton(
				"at the beginning and the end of the document",
				false);
		// Initial enabled states match _do_nothing being selected.
		_do_it.setEnabled(true);
		_arround_balise.setEnabled(false);
		_arround_paragraphe.setEnabled(false);
		_begin_end_document.setEnabled(false);
		_use_regexp.setEnabled(false);
		disablePatternRows();
		_do_nothing.setVisible(true);
		_do_it.setVisible(true);
		_arround_balise.setVisible(true);
		_arround_paragraphe.setVisible(true);
		_begin_end_document.setVisible(true);
		_use_regexp.setVisible(true);
		regexp.setVisible(true);

		// Choosing do nothing clears every placement and greys it out, so a later insert starts
		// again from the defaults set below.
		_do_nothing.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					_do_it.setSelected(false);
					_arround_balise.setSelected(false);
					_arround_paragraphe.setSelected(false);
					_begin_end_document.setSelected(false);
					_use_regexp.setSelected(false);
					_do_it.setEnabled(true);
					_arround_balise.setEnabled(false);
					_arround_paragraphe.setEnabled(false);
					_begin_end_document.setEnabled(false);
					_use_regexp.setEnabled(false);
					disablePatternRows();
				}
			});
		// Choosing insert resets placement to around the current tag and turns the pattern rows
		// off.
		_do_it.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					_do_nothing.setSelected(false);
					_arround_balise.setSelected(true);
					_arround_paragraphe.setSelected(false);
					_begin_end_document.setSelected(false);
					_use_regexp.setSelected(false);
					_do_nothing.setEnabled(true);
					_arround_balise.setEnabled(true);
					_arround_paragraphe.setEnabled(true);
					_begin_end_document.setEnabled(true);
					_use_regexp.setEnabled(true);
					disablePatternRows();
				}
			});
		// Each of the three fixed placements clears the other placements, forces insert on and
		// greys out the pattern rows; only the pattern choice enables them.
		_arround_balise.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					_do_nothing.setSelected(false);
					_do_it.setSelected(true);
					_arround_paragraphe.setSelected(false);
					_begin_end_document.setSelected(false);
					_use_regexp.setSelected(false);
					_do_nothing.setEnabled(true);
					_do_it.setEnabled(true);
					_arround_paragraphe.setEnabled(true);
					_begin_end_document.setEnabled(true);
					_use_regexp.setEnabled(true);
					disablePatternRows();
				}
			});
		_arround_paragraphe.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					_do_nothing.setSelected(false);
					_do_it.setSelected(true);
					_arround_balise.setSelected(false);
					_begin_end_document.setSelected(false);
					_use_regexp.setSelected(false);
					_do_nothing.setEnabled(true);
					_do_it.setEnabled(true);
					_arround_balise.setEnabled(true);
					_begin_end_document.setEnabled(true);
					_use_regexp.setEnabled(true);
					disablePatternRows();
				}
			});
		_begin_end_document.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					_do_nothing.setSelected(false);
					_do_it.setSelected(true);
					_arround_balise.setSelected(false);
					_arround_paragraphe.setSelected(false);
					_use_regexp.setSelected(false);
					_do_nothing.setEnabled(true);
					_do_it.setEnabled(true);
					_arround_balise.setEnabled(true);
					_arround_paragraphe.setEnabled(true);
					_use_regexp.setEnabled(true);
					disablePatternRows();
				}
			});
		// Choosing the pattern placement enables both pattern rows, keeping the before/after
		// states they already hold.
		_use_regexp.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					_do_nothing.setSelected(false);
					_do_it.setSelected(true);
					_arround_balise.setSelected(false);
					_arround_paragraphe.setSelected(false);
					_begin_end_document.setSelected(false);
					_do_nothing.setEnabled(true);
					_do_it.setEnabled(true);
					_arround_balise.setEnabled(true);
					_arround_paragraphe.setEnabled(true);
					_begin_end_document.setEnabled(true);
					_avant_debut.setEnabled(true);
					_avant_fin.setEnabled(true);
					_apres_debut.setEnabled(true);
					_apres_fin.setEnabled(true);
					_use_regexp.setEnabled(true);
					_tag_debut.setEnabled(true);
					_tag_fin.setEnabled(true);
					_regexp1.setEnabled(true);
					_regexp2.setEnabled(true);
				}
			});
		ok = new JButton("Apply this rule");
		// Same steps as Applythisrule, kept as a separate copy, so a change to one needs the same
		// change in the other.
		ok.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					LogFile.println(
						"_useREGEXP" + _use_regexp.isSelected());
					if (_use_regexp.isSelected()) {
						// Reset to 0 before the checks; a failing pattern sets 2 and nothing sets
						// it back. For example, a begin pattern that fails to compile and an end
						// pattern that compiles still leave 2.
						m_option = 0;
						try {

							String r1 = _regexp1.getText();
							LogFile.println("REGEXP1=" + r1);
							// Compiled only to test the syntax; the RE object is discarded.
							new RE(
								r1,
								0,
								RESyntax.RE_SYNTAX_EMACS);

						} catch (REException re) {
							LogFile.println(re);
							_alert.alert(re.getMessage());
							_alert.setVisible(true);
							m_option = 2;
						} catch (NullPointerException npe) {
							_alert.alert(
								"L expression reguliere de Tag de debut est vide");
							_alert.setVisible(true);
							m_option = 2;
						}

						// Runs even when the first check failed, so both patterns can raise an
						// alert in one apply.
						try {
							String r2 = _regexp2.getText();
							LogFile.println("REGEXP1=" + r2);
							new RE(
								r2,
								0,
								RESyntax.RE_SYNTAX_EMACS);
						} catch (REException re) {
							_alert.alert(re.getMessage());
							_alert.setVisible(true);
							m_option = 2;
						} catch (NullPointerException npe) {
							_alert.alert(
								"L expression reguliere de Tag de debut est vide");
							_alert.setVisible(true);
							m_option = 2;
						}

					} else {
						m_option = 0;
					}
					// The rule is posted whatever the check result; a receiver tells a failed
					// apply by getStatus returning 2.
					updatePreview();
				}
			});

		JPanel ok_cancel = new JPanel(new FlowLayout());

		general.add(_label);
		general.add(_do_nothing);
		general.add(_do_it);

		option.add(_arround_balise);
		option.add(_arround_paragraphe);
		option.add(_begin_end_document);
		option.add(_use_regexp);
		ok_cancel.add(ok);
		// Each section sits in its own BorderLayout wrapper: general on the west, options in the
		// centre, patterns on the east.
		JPanel tmpane = new JPanel(new BorderLayout());
		tmpane.add("West", general);
		_panel.add(tmpane);
		JPanel tmpane1 = new JPanel(new BorderLayout());
		tmpane1.add("Center", option);
		_panel.add(tmpane1);
		JPanel tmpane2 = new JPanel(new BorderLayout());
		tmpane2.add("East", regexp);
		_panel.add(tmpane2);
		_panel.add(ok_cancel);
		// Requested size only; a parent's layout manager may still resize the panel.
		setSize(new Dimension(400, 440));

		add(_panel);
	}

	/**
	 * Public entry doing what the apply button does without a click: check the patterns when the
	 * pattern placement is selected, set m_option, then post the rule.
	 */
	public void Applythisrule() {
		LogFile.println("_useREGEXP" + _use_regexp.isSelected());
		if (_use_regexp.isSelected()) {
			m_option = 0;
			try {

				String r1 = _regexp1.getText();
				LogFile.println("REGEXP1=" + r1);
				new RE(r1, 0, RESyntax.RE_SYNTAX_EMACS);

			} catch (REException re) {
				LogFile.println(re);
				_alert.alert(re.getMessage());
				_alert.setVisible(true);
				m_option = 2;
			} catch (NullPointerException npe) {
				_alert.alert(
					"L expression reguliere de Tag de debut est vide");
				_alert.setVisible(true);
				m_option = 2;
			}

			try {
				String r2 = _regexp2.getText();
				LogFile.println("REGEXP1=" + r2);
				new RE(r2, 0, RESyntax.RE_SYNTAX_EMACS);
			} catch (REException re) {
				_alert.alert(re.getMessage());
				_alert.setVisible(true);
				m_option = 2;
			} catch (NullPointerException npe) {
				_alert.alert(
					"L expression reguliere de Tag de debut est vide");
				_alert.setVisible(true);
				m_option = 2;
			}

		} else {
			m_option = 0;
		}
		updatePreview();
	}

	// Posts the current rule on the system event queue; processEvent hands it to the listener.
	protected void updatePreview() {
		SemantiqueRule rule;

		// For a do-nothing rule only the do-something flag is set; the placement and pattern
		// widgets are ignored.
		if (!getDoSomething()) {
			rule = new SemantiqueRule();
			rule.setSomething(false);
		} else {
			// The "before" button of the begin row, then the one of the end row.
			rule =
				new SemantiqueRule(
					getArroundBalise(),
					getArroundParagraphe(),
					getArroundDocument(),
					getArroundRegexp(),
					getAvantDebut(),_apres_debut.isSelected(),
					getRegExp1(),
					getRegExp2());
			rule.setSomething(true);
		}
		// The event carries this panel as its source, which routes it back to this panel's
		// processEvent.
		SemantiquePanelEvent event = new SemantiquePanelEvent(this, rule);
		// Posting defers delivery to the event dispatch thread instead of calling the listener
		// directly inside the click handler.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(event);

	}

	/**
	 * Allows at most one listener: a second registration throws TooManyListenersException and
	 * keeps the first. Synchronized so that two threads cannot both pass the null check.
	 */
	synchronized public void addSemantiquePanelListener(SemantiquePanelListener l)
	    throws TooManyListenersException {

	    if (listener != null) {
	      throw new TooManyListenersException();
	    }
	    listener = l;
	  }


	/**
	 * Catches SemantiquePanelEvent before JPanel's own handling; every other event goes to the
	 * superclass unchanged.
	 */
	protected void processEvent(AWTEvent evt) {
	    if (evt instanceof SemantiquePanelEvent) {
	      processSemantiquePanelEvent((SemantiquePanelEvent)evt);
	      return;
	    }
	    super.processEvent(evt);
	  }

	/**
	 * With no listener registered, the event is dropped without notice.
	 */
	protected void processSemantiquePanelEvent(SemantiquePanelEvent evt) {
	    if (listener != null) {
	      listener.SemantiqueChanged(evt);
	    }

	  }

}
